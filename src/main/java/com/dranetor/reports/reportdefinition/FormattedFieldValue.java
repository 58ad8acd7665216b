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
import java.text.DateFormatSymbols;
import java.text.DecimalFormatSymbols;
import java.text.SimpleDateFormat;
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
            return new FormattedFieldValue(formatDate((DateValue) cv, fp, formatLocale));
        }
        if (cv instanceof TimeValue)
        {
            return new FormattedFieldValue(formatTime((TimeValue) cv, fp, formatLocale));
        }
        if (cv instanceof DateTimeValue)
        {
            DateTimeValue dateTime = (DateTimeValue) cv;
            if (!ownDateForm(fp) && !ownTimeForm(fp))
            {
                return new FormattedFieldValue(DateFormat.getDateTimeInstance(DateFormat.SHORT, DateFormat.MEDIUM, formatLocale).format(dateTime.getJavaDate()));
            }
            return new FormattedFieldValue(formatDateTime(dateTime, fp, formatLocale));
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
     * Whether a date shows in the field's own date options: where the field does not follow the
     * system's default formatting, or its date options follow no system date format (code 2).
     */
    private static boolean ownDateForm(FieldProperties fp)
    {
        return fp != null && (!fp.isUseSystemDefaultFormatting() || fp.getDateFieldProperties().getIntPropertyValue(DateFieldPropertiesEnum.windowsDefaultType) == 2);
    }

    /**
     * Whether a time shows in the field's own time options: where the field does not follow the
     * system's default formatting.
     */
    private static boolean ownTimeForm(FieldProperties fp)
    {
        return fp != null && !fp.isUseSystemDefaultFormatting();
    }

    /**
     * A date in the system's form, the locale's short date (its long date where the options ask for
     * the system's long date, code 0) with a four-digit year where they ask for a long year; else
     * in the field's own date options: the year, month and day in their order (year-month-day 0,
     * day-month-year 1, month-day-year 2) and with their types, the first separator between the
     * first two and the second between the last two, the prefix and the suffix around them, and
     * the day of the week, in its brackets, before or after the date with its separator. The era
     * and the calendar are those of the Gregorian calendar, which shows no era.
     */
    private static String formatDate(DateValue date, FieldProperties fp, Locale locale)
    {
        DateFieldProperties properties = fp == null ? null : fp.getDateFieldProperties();
        if (!ownDateForm(fp))
        {
            boolean longDate = properties != null && properties.getIntPropertyValue(DateFieldPropertiesEnum.windowsDefaultType) == 0;
            DateFormat format = DateFormat.getDateInstance(longDate ? DateFormat.LONG : DateFormat.SHORT, locale);
            if (properties != null && properties.getIntPropertyValue(DateFieldPropertiesEnum.yearType) == 1 && format instanceof SimpleDateFormat)
            {
                format = new SimpleDateFormat(((SimpleDateFormat) format).toPattern().replaceAll("y+", "yyyy"), locale);
            }
            return format.format(date.getJavaDate());
        }
        DateFormatSymbols symbols = DateFormatSymbols.getInstance(locale);
        int yearType = properties.getIntPropertyValue(DateFieldPropertiesEnum.yearType);
        String year = digits(yearType == 0 ? date.getYear() % 100 : date.getYear(), yearType == 0 ? 2 : 4, yearType < 2);
        int monthType = properties.getIntPropertyValue(DateFieldPropertiesEnum.monthType);
        String month = monthType == 2 ? symbols.getShortMonths()[date.getMonth() - 1]
                     : monthType == 3 ? symbols.getMonths()[date.getMonth() - 1]
                     : digits(date.getMonth(), monthType == 1 ? 2 : 1, monthType < 2);
        int dayType = properties.getIntPropertyValue(DateFieldPropertiesEnum.dayType);
        String day = digits(date.getDay(), dayType == 1 ? 2 : 1, dayType < 2);
        int order = properties.getIntPropertyValue(DateFieldPropertiesEnum.dateOrder);
        String[] parts = order == 1 ? new String[] {day, month, year} : order == 2 ? new String[] {month, day, year} : new String[] {year, month, day};
        String text = properties.stringOrEmpty(DateFieldPropertiesEnum.zeroSeparator)
                      + join(parts, properties.stringOrEmpty(DateFieldPropertiesEnum.firstSeparator), properties.stringOrEmpty(DateFieldPropertiesEnum.secondSeparator))
                      + properties.stringOrEmpty(DateFieldPropertiesEnum.thirdSeparator);
        int dayOfWeekType = properties.getIntPropertyValue(DateFieldPropertiesEnum.dayOfWeekType);
        if (dayOfWeekType > 1)
        {
            return text;
        }
        int weekday = new GregorianCalendar(date.getYear(), date.getMonth() - 1, date.getDay()).get(Calendar.DAY_OF_WEEK);
        String[] brackets = {"", "", "(", ")", "\uff08", "\uff09", "[", "]", "\uff3b", "\uff3d"};
        int enclosure = properties.getIntPropertyValue(DateFieldPropertiesEnum.dayOfWeekEnclosure);
        enclosure = enclosure >= 0 && enclosure < 5 ? enclosure : 0;
        String dayOfWeek = brackets[2 * enclosure] + (dayOfWeekType == 0 ? symbols.getShortWeekdays() : symbols.getWeekdays())[weekday] + brackets[2 * enclosure + 1];
        String separator = properties.stringOrEmpty(DateFieldPropertiesEnum.dayOfWeekSeparator);
        return properties.getIntPropertyValue(DateFieldPropertiesEnum.dayOfWeekPosition) == 1 ? text + separator + dayOfWeek : dayOfWeek + separator + text;
    }

    /**
     * A time in the locale's form, or in the field's own time options: the hour, minute and second
     * with their types (with a leading zero 0, without 1, none 2) and separators, on a 12-hour
     * clock (0) with the AM or PM string before (0) or after (1) it, or on a 24-hour clock (1).
     */
    private static String formatTime(TimeValue time, FieldProperties fp, Locale locale)
    {
        if (!ownTimeForm(fp))
        {
            return DateFormat.getTimeInstance(DateFormat.MEDIUM, locale).format(time.getJavaDate());
        }
        TimeFieldProperties properties = fp.getTimeFieldProperties();
        boolean twelveHour = properties.getIntPropertyValue(TimeFieldPropertiesEnum.timeBase) == 0;
        int hour = twelveHour ? (time.getHours() + 11) % 12 + 1 : time.getHours();
        int hourType = properties.getIntPropertyValue(TimeFieldPropertiesEnum.hourType);
        int minuteType = properties.getIntPropertyValue(TimeFieldPropertiesEnum.minuteType);
        int secondType = properties.getIntPropertyValue(TimeFieldPropertiesEnum.secondType);
        String text = join(new String[] {digits(hour, hourType == 0 ? 2 : 1, hourType < 2), digits(time.getMinutes(), minuteType == 0 ? 2 : 1, minuteType < 2),
                                         digits(time.getWholeSeconds(), secondType == 0 ? 2 : 1, secondType < 2)},
                           properties.stringOrEmpty(TimeFieldPropertiesEnum.hourMinuteSeparator), properties.stringOrEmpty(TimeFieldPropertiesEnum.minuteSecondSeparator));
        if (!twelveHour)
        {
            return text;
        }
        String amPm = properties.stringOrEmpty(time.getHours() < 12 ? TimeFieldPropertiesEnum.amString : TimeFieldPropertiesEnum.pmString);
        return properties.getIntPropertyValue(TimeFieldPropertiesEnum.amPMType) == 0 ? amPm + text : text + amPm;
    }

    /**
     * A date-time as its date and its time, each in its own form, in the field's date-time order
     * (date then time 0, time then date 1, date only 2, time only 3) with its separator between them.
     */
    private static String formatDateTime(DateTimeValue dateTime, FieldProperties fp, Locale locale)
    {
        DateTimeFieldProperties properties = fp.getDateTimeFieldProperties();
        String date = formatDate(dateTime.getDateValue(), fp, locale);
        String time = formatTime(dateTime.getTimeValue(), fp, locale);
        String separator = properties.stringOrEmpty(DateTimeFieldPropertiesEnum.separator);
        switch (properties.getIntPropertyValue(DateTimeFieldPropertiesEnum.dateTimeOrder))
        {
        case 1:
            return time + separator + date;
        case 2:
            return date;
        case 3:
            return time;
        default:
            return date + separator + time;
        }
    }

    /**
     * A number with at least the given count of digits; empty where it is not shown.
     */
    private static String digits(int number, int width, boolean shown)
    {
        return shown ? String.format("%0" + width + "d", number) : "";
    }

    /**
     * The three parts that are shown, the first separator before the second part and the second
     * before the third.
     */
    private static String join(String[] parts, String firstSeparator, String secondSeparator)
    {
        StringBuilder text = new StringBuilder();
        for (int i = 0; i < parts.length; i++)
        {
            if (parts[i].isEmpty())
            {
                continue;
            }
            if (text.length() > 0)
            {
                text.append(i == 1 ? firstSeparator : secondSeparator);
            }
            text.append(parts[i]);
        }
        return text.toString();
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
        String digits = BigDecimal.valueOf(Math.abs(number)).setScale(Math.max(decimals, 0), RoundingMode.HALF_UP).toPlainString();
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
