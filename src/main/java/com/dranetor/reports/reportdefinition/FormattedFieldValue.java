package com.dranetor.reports.reportdefinition;

import com.dranetor.reports.common.value.BooleanValue;
import com.dranetor.reports.common.value.CrystalValue;
import com.dranetor.reports.common.value.DateTimeValue;
import com.dranetor.reports.common.value.DateValue;
import com.dranetor.reports.common.value.NumericValue;
import com.dranetor.reports.common.value.StringValue;
import com.dranetor.reports.common.value.TimeValue;
import com.dranetor.reports.common.value.ValueType;
import java.math.BigDecimal;
import java.math.RoundingMode;
import java.text.DateFormat;
import java.text.DecimalFormatSymbols;
import java.util.Calendar;
import java.util.GregorianCalendar;
import java.util.Locale;

/**
 * A field value as a report shows it: the text that the field's properties make of it.
 */
public class FormattedFieldValue
{
    String wholeString;

    FormattedFieldValue(String wholeString)
    {
        this.wholeString = wholeString;
    }

    public String getWholeString()
    {
        return this.wholeString;
    }

    /**
     * The name of the group that a value falls in: a date or time stands for its grouping period,
     * shown by the field's properties.
     */
    public static CrystalValue FormatGroupNameFieldValue(CrystalValue cv, IGroupOptions options, boolean flag, FieldProperties fp, Locale locale)
    {
        if (cv == null || cv instanceof StringValue)
        {
            return cv;
        }
        CrystalValue value = cv;
        if (options != null && cv.getValueType().isDateOrTime())
        {
            value = adjustValueForGroupingPeriod(cv, cv.getValueType(), options.getGroupCondition(), options.getShowLastDateInPeriod());
        }
        return StringValue.fromString(formatValue(value, value.getValueType(), fp, locale, flag).getWholeString());
    }

    /**
     * The date or time that stands for the grouping period that the value falls in: its first
     * moment, or its last date where the group shows that. The date conditions are daily (0),
     * weekly (1), biweekly (2), semimonthly (3), monthly (4), quarterly (5), semiannually (6)
     * and annually (7); a date-time goes on with by second (8), minute (9), hour (10) and AM/PM
     * (11), which a time counts from 0. Weeks start on Sunday; biweekly periods are counted from
     * the first Sunday of 1900.
     */
    public static CrystalValue adjustValueForGroupingPeriod(CrystalValue value, ValueType vt, int groupCondition, boolean showLastDateInPeriod)
    {
        if (value instanceof TimeValue)
        {
            return adjustTime((TimeValue) value, groupCondition);
        }
        if (value instanceof DateValue)
        {
            return groupCondition < 8 ? adjustDate((DateValue) value, groupCondition, showLastDateInPeriod) : value;
        }
        if (value instanceof DateTimeValue)
        {
            DateTimeValue dateTime = (DateTimeValue) value;
            if (groupCondition < 8)
            {
                return DateTimeValue.fromDateAndTimeValues(adjustDate(dateTime.getDateValue(), groupCondition, showLastDateInPeriod), TimeValue.min);
            }
            return DateTimeValue.fromDateAndTimeValues(dateTime.getDateValue(), adjustTime(dateTime.getTimeValue(), groupCondition - 8));
        }
        return value;
    }

    private static DateValue adjustDate(DateValue date, int groupCondition, boolean showLastDateInPeriod)
    {
        Calendar start = new GregorianCalendar(date.getYear(), date.getMonth() - 1, date.getDay());
        int periodMonths = 0;
        switch (groupCondition)
        {
        case 1:
        case 2:
            start.add(Calendar.DAY_OF_MONTH, Calendar.SUNDAY - start.get(Calendar.DAY_OF_WEEK));
            if (groupCondition == 2 && Math.floorMod(DateValue.fromCalendar(start).getCRDate() - firstSunday(), 14) != 0)
            {
                start.add(Calendar.DAY_OF_MONTH, -7);
            }
            if (showLastDateInPeriod)
            {
                start.add(Calendar.DAY_OF_MONTH, groupCondition == 1 ? 6 : 13);
            }
            return DateValue.fromCalendar(start);
        case 3:
            if (start.get(Calendar.DAY_OF_MONTH) >= 16)
            {
                start.set(Calendar.DAY_OF_MONTH, 16);
                periodMonths = 1;
            }
            else
            {
                start.set(Calendar.DAY_OF_MONTH, 1);
                if (showLastDateInPeriod)
                {
                    start.set(Calendar.DAY_OF_MONTH, 15);
                }
                return DateValue.fromCalendar(start);
            }
            break;
        case 4:
            periodMonths = 1;
            break;
        case 5:
            periodMonths = 3;
            break;
        case 6:
            periodMonths = 6;
            break;
        case 7:
            periodMonths = 12;
            break;
        default:
            return date;
        }
        if (groupCondition != 3)
        {
            start.set(Calendar.MONTH, start.get(Calendar.MONTH) / periodMonths * periodMonths);
            start.set(Calendar.DAY_OF_MONTH, 1);
        }
        if (showLastDateInPeriod)
        {
            // The day before the next period starts.
            Calendar end = (Calendar) start.clone();
            end.set(Calendar.DAY_OF_MONTH, 1);
            end.add(Calendar.MONTH, periodMonths);
            end.add(Calendar.DAY_OF_MONTH, -1);
            return DateValue.fromCalendar(end);
        }
        return DateValue.fromCalendar(start);
    }

    /**
     * A Sunday that the biweekly periods are counted from: the first Sunday of 1900.
     */
    private static int firstSunday()
    {
        return DateValue.fromCalendar(new GregorianCalendar(1900, Calendar.JANUARY, 7)).getCRDate();
    }

    private static TimeValue adjustTime(TimeValue time, int groupCondition)
    {
        int seconds = time.getHours() * 3600 + time.getMinutes() * 60 + time.getWholeSeconds();
        switch (groupCondition)
        {
        case 0:
            return TimeValue.fromCRTime(seconds);
        case 1:
            return TimeValue.fromCRTime(seconds / 60 * 60);
        case 2:
            return TimeValue.fromCRTime(seconds / 3600 * 3600);
        case 3:
            return TimeValue.fromCRTime(time.getHours() < 12 ? 0 : 12 * 3600);
        default:
            return time;
        }
    }

    public static FormattedFieldValue formatValue(CrystalValue cv, ValueType valueType, FieldProperties fp, Locale locale, boolean flag)
    {
        Locale formatLocale = locale == null ? Locale.getDefault() : locale;
        if (cv == null)
        {
            return new FormattedFieldValue("");
        }
        if (cv instanceof NumericValue)
        {
            boolean currency = valueType != null && valueType.getBaseValueType() == ValueType.currency;
            NumericFieldProperties properties = fp == null ? null : currency ? fp.getCurrencyFieldProperties() : fp.getNumberFieldProperties();
            // A whole-number type shows no decimals unless its options give them.
            int decimals = valueType != null && valueType.isNumber() && valueType.getBaseValueType() != ValueType.number ? 0 : 2;
            return new FormattedFieldValue(formatNumber(((NumericValue) cv).getDouble(), properties, currency, decimals, formatLocale));
        }
        if (cv instanceof BooleanValue)
        {
            return new FormattedFieldValue(((BooleanValue) cv).getBoolean() ? "True" : "False");
        }
        if (cv instanceof DateValue)
        {
            return new FormattedFieldValue(DateFormat.getDateInstance(DateFormat.SHORT, formatLocale).format(((DateValue) cv).getJavaDate()));
        }
        if (cv instanceof TimeValue)
        {
            return new FormattedFieldValue(DateFormat.getTimeInstance(DateFormat.MEDIUM, formatLocale).format(((TimeValue) cv).getJavaDate()));
        }
        if (cv instanceof DateTimeValue)
        {
            return new FormattedFieldValue(DateFormat.getDateTimeInstance(DateFormat.SHORT, DateFormat.MEDIUM, formatLocale).format(((DateTimeValue) cv).getJavaDate()));
        }
        if (cv instanceof StringValue)
        {
            return new FormattedFieldValue(((StringValue) cv).getString());
        }
        return new FormattedFieldValue(cv.toString());
    }

    /**
     * The value formatted for a field object; the object's properties add nothing to its text.
     */
    public static FormattedFieldValue formatValue(CrystalValue jrcValue, ValueType baseValueType, FieldProperties fp, Object value, Locale locale, boolean flag)
    {
        return formatValue(jrcValue, baseValueType, fp, locale, flag);
    }

    /**
     * A number in the field's number options: its decimal places (by default two, none for a
     * whole-number type), its symbols (the locale's by default), its thousands separators, a
     * leading minus sign, and for a currency the currency symbol before it. A zero that is to be
     * suppressed shows nothing.
     */
    private static String formatNumber(double number, NumericFieldProperties properties, boolean currency, int defaultDecimals, Locale locale)
    {
        DecimalFormatSymbols symbols = DecimalFormatSymbols.getInstance(locale);
        int decimals = properties != null && properties.getPropertyValue(NumericFieldPropertiesEnum.nDecimalPlaces) != null ? properties.getIntPropertyValue(NumericFieldPropertiesEnum.nDecimalPlaces) : defaultDecimals;
        boolean thousands = properties == null || properties.getPropertyValue(NumericFieldPropertiesEnum.useThousandsSeparators) == null || properties.getBooleanPropertyValue(NumericFieldPropertiesEnum.useThousandsSeparators);
        String decimalSymbol = stringOr(properties, NumericFieldPropertiesEnum.decimalSymbol, String.valueOf(symbols.getDecimalSeparator()));
        String thousandSymbol = stringOr(properties, NumericFieldPropertiesEnum.thousandSymbol, String.valueOf(symbols.getGroupingSeparator()));
        String currencySymbol = stringOr(properties, NumericFieldPropertiesEnum.currencySymbol, symbols.getCurrencySymbol());
        if (number == 0 && properties != null && properties.getBooleanPropertyValue(NumericFieldPropertiesEnum.suppressIfZero))
        {
            return "";
        }
        String digits = new BigDecimal(Math.abs(number)).setScale(Math.max(decimals, 0), RoundingMode.HALF_UP).toPlainString();
        int point = digits.indexOf('.');
        String whole = point < 0 ? digits : digits.substring(0, point);
        String fraction = point < 0 ? "" : digits.substring(point + 1);
        StringBuilder text = new StringBuilder();
        for (int i = 0; i < whole.length(); i++)
        {
            if (thousands && i > 0 && (whole.length() - i) % 3 == 0)
            {
                text.append(thousandSymbol);
            }
            text.append(whole.charAt(i));
        }
        if (fraction.length() > 0)
        {
            text.append(decimalSymbol).append(fraction);
        }
        if (currency)
        {
            text.insert(0, currencySymbol);
        }
        if (number < 0 && text.toString().matches(".*[1-9].*"))
        {
            text.insert(0, '-');
        }
        return text.toString();
    }

    private static String stringOr(NumericFieldProperties properties, NumericFieldPropertiesEnum property, String fallback)
    {
        String value = properties == null ? null : properties.getStringPropertyValue(property);
        return value == null ? fallback : value;
    }
}
