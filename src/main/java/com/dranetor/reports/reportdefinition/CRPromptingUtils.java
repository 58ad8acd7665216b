/*
 * Converts between the report engine's typed formula values and the prompting object model's
 * values and type codes. getIValueString renders one discrete value as literal text through
 * US-locale formatters, for example Date(yyyy,MM,dd). getObjectFromFormulaValue unwraps a value
 * into a plain Java object. The two list methods convert collections element by element through
 * CRPromptValue. The two type mappers translate between ValueType and PromptValueType codes. All
 * methods are static and share no state.
 */
package com.dranetor.reports.reportdefinition;

import com.torvevia.prompting.objectmodel.common.IPromptValue;
import com.torvevia.prompting.objectmodel.common.PromptValueList;
import com.torvevia.prompting.objectmodel.common.PromptValueType;
import com.torvevia.reports.crprompting.CRPromptValue;
import com.dranetor.reports.common.CrystalIllegalArgumentException;
import com.dranetor.reports.common.NumberUtil;
import com.dranetor.reports.common.locale.FormatterCache;
import com.dranetor.reports.common.value.BooleanValue;
import com.dranetor.reports.common.value.CrystalValue;
import com.dranetor.reports.common.value.DateTimeValue;
import com.dranetor.reports.common.value.DateValue;
import com.dranetor.reports.common.value.FormulaValue;
import com.dranetor.reports.common.value.NumericValue;
import com.dranetor.reports.common.value.StringValue;
import com.dranetor.reports.common.value.TimeValue;
import com.dranetor.reports.common.value.ValueType;
import com.ibm.icu.text.DateFormat;
import com.ibm.icu.text.NumberFormat;
import com.ibm.icu.text.SimpleDateFormat;
import com.ibm.icu.util.Calendar;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.Locale;

public abstract class CRPromptingUtils
{
  public static String getIValueString(FormulaValue fv)
  {
    // A null value gives null here, while the other methods dereference their argument directly.
    if (fv == null) {
      return null;
    }
    if ((fv instanceof StringValue))
      return ((StringValue)fv).getString();
    if ((fv instanceof NumericValue))
    {
      NumberFormat format = FormatterCache.GetDecimalFormatter(Locale.US);
      // Grouping is turned off so 1234.5 renders as "1234.5" rather than "1,234.5". The fraction
      // cap is lifted so the formatter does not round away digits.
      format.setGroupingUsed(false);
      double value = NumberUtil.normalizeDouble(((NumericValue)fv).getDouble());
      format.setMaximumFractionDigits(Integer.MAX_VALUE);
      return format.format(value);
    }
    if ((fv instanceof DateValue))
    {
      DateValue dv = (DateValue)fv;
      Calendar cal = Calendar.getInstance(Locale.US);
      // Calendar months are zero-based, so a stored month of 3 is passed as 2.
      cal.set(dv.getYear(), dv.getMonth() - 1, dv.getDay());
      // The applied pattern quotes the literal text, and MM and dd zero-pad, so month 3, day 7
      // prints as "Date(yyyy,03,07)" with the year in front.
      DateFormat format = FormatterCache.GetShortDateFormatter(cal, Locale.US);
      ((SimpleDateFormat)format).applyPattern("'Date('yyyy','MM','dd')'");
      return format.format(cal);
    }
    if ((fv instanceof TimeValue))
    {
      TimeValue tv = (TimeValue)fv;
      Calendar cal = Calendar.getInstance();
      // Year, month and day are zeroed because only the time fields reach the output.
      cal.set(0, 0, 0, tv.getHours(), tv.getMinutes(), tv.getWholeSeconds());
      // Field 14 is Calendar.MILLISECOND; nanoseconds divided by 1,000,000 give milliseconds, so
      // 250,000,000 ns becomes 250. The Time(HH,mm,ss) pattern does not print them.
      cal.set(14, (int)(tv.getNanoseconds() / 1000000L));
      DateFormat format = FormatterCache.GetTimeFormatter(cal, Locale.US);
      ((SimpleDateFormat)format).applyPattern("'Time('HH','mm','ss')'");
      return format.format(cal.getTime());
    }
    if ((fv instanceof DateTimeValue))
    {
      DateTimeValue dt = (DateTimeValue)fv;
      DateValue dv = dt.getDateValue();
      TimeValue tv = dt.getTimeValue();
      Calendar cal = Calendar.getInstance(Locale.US);
      // Date and time parts are read through static accessors and combined in one Calendar before
      // formatting as DateTime(yyyy,MM,dd,HH,mm,ss).
      cal.set(DateValue.getYear(dv), DateValue.getMonth(dv) - 1, DateValue.getDay(dv), TimeValue.getHours(tv), TimeValue.getMinutes(tv), TimeValue.getWholeSeconds(tv));
      cal.set(14, (int)(TimeValue.getNanoseconds(tv) / 1000000L));
      SimpleDateFormat format = (SimpleDateFormat)FormatterCache.GetShortDateTimeFormatter(cal, Locale.US);
      format.applyLocalizedPattern("'DateTime('yyyy','MM','dd','HH','mm','ss')'");
      return format.format(cal);
    }
    if ((fv instanceof BooleanValue))
    {
      // Booleans are written as the lowercase literals true or false.
      return ((BooleanValue)fv).getBoolean() ? "true" : "false";
    }

    // Any other FormulaValue subtype reaches this line and is rejected.
    throw new CrystalIllegalArgumentException("JRC00004357", "Only discrete FormulaValues are allowed");
  }

  public static Object getObjectFromFormulaValue(FormulaValue fv)
  {
    // Dispatches on the numeric ValueType code; a null fv throws NullPointerException here.
    switch (fv.getValueType().value()) {
    case 6:
    case 7:
      // Codes 6 and 7 both unwrap to a boxed Double.
      return new Double(((NumericValue)fv).getDouble());
    case 11:
      return ((StringValue)fv).getString();
    case 9:
      return ((DateValue)fv).getJavaDate();
    case 8:
      return new Boolean(((BooleanValue)fv).getBoolean());
    case 10:
      return ((TimeValue)fv).getJavaDate();
    case 15:
      return ((DateTimeValue)fv).getJavaDate();
    }
    // Codes not listed above have no Java equivalent here and are rejected.
    throw new CrystalIllegalArgumentException("JRC00004358");
  }

  public static ValueType getCRValueType(PromptValueType crvt)
  {
    // Maps each PromptValueType code to the matching ValueType; unknown codes throw.
    switch (crvt.value()) {
    case 0:
      return ValueType.number;
    case 1:
      return ValueType.currency;
    case 4:
      return ValueType.string;
    case 2:
      return ValueType.bool;
    case 3:
      return ValueType.date;
    case 6:
      return ValueType.time;
    case 5:
      return ValueType.dateTime;
    }
    throw new CrystalIllegalArgumentException("JRC00004359");
  }

  public static IPromptValue.IPromptValueList getIPromptValuesFromCrystalValues(List<? extends CrystalValue> crystalValues) throws IllegalArgumentException
  {
    IPromptValue.IPromptValueList ivalues = new PromptValueList();
    for (Iterator it = crystalValues.iterator(); it.hasNext(); ) {
      // Every element must be a FormulaValue, or the cast throws ClassCastException; list order is
      // kept.
      FormulaValue fv = (FormulaValue)it.next();
      CRPromptValue value = CRPromptValue.fromFormulaValue(fv);
      ivalues.add(value);
    }

    return ivalues;
  }

  public static List<FormulaValue> getFormulaValuesFromIPromptValues(IPromptValue.IPromptValueList ivalues) {
    List values = new ArrayList();
    for (Iterator it = ivalues.iterator(); it.hasNext(); ) {
      IPromptValue value = (IPromptValue)it.next();
      // Each prompt value is turned back into a FormulaValue by CRPromptValue, in list order.
      FormulaValue fv = CRPromptValue.getFlatNonMemberFormulaValue(value);
      values.add(fv);
    }
    return values;
  }

  public static PromptValueType getPromptValueTypeFromValueType(ValueType value)
  {
    // Checked before the base-type switch, so any type reporting isNumber maps to number without
    // reaching it.
    if (value.isNumber()) {
      return PromptValueType.number;
    }
    switch (value.getBaseValueType().value()) {
    // Three base codes all map to string.
    case 11:
    case 13:
    case 26:
      return PromptValueType.string;
    case 8:
      return PromptValueType.bool;
    case 10:
      return PromptValueType.time;
    case 9:
      return PromptValueType.date;
    case 7:
      return PromptValueType.currency;
    case 15:
      return PromptValueType.dateTime;
    // These listed codes fall through to default and are rejected like any unlisted code.
    case 6:
    case 12:
    case 14:
    case 16:
    case 17:
    case 18:
    case 19:
    case 20:
    case 21:
    case 22:
    case 23:
    case 24:
    case 25:
    default:
      throw new CrystalIllegalArgumentException("JRC00004360");
    }
  }
}
