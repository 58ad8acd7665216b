package com.torvevia.priterio.viewer.core;

import com.dranetor.sdk.occa.report.data.FieldValueType;

import java.math.BigDecimal;
import java.text.DecimalFormat;
import java.text.NumberFormat;
import java.text.ParseException;
import java.text.ParsePosition;
import java.time.LocalDate;
import java.time.LocalDateTime;
import java.time.LocalTime;
import java.time.format.DateTimeFormatter;
import java.time.format.DateTimeParseException;
import java.time.format.FormatStyle;
import java.time.temporal.TemporalAccessor;
import java.time.temporal.TemporalQuery;
import java.util.Locale;

/**
 * A parameter value that the viewer sends: a discrete value of a value type (a FieldValueType
 * value) with the text it was entered as, a range with its two bounds (each may be missing, and
 * each is included or not), or the omitted value of an optional parameter.
 */
public class EMParameterValue
{
    private final EMParameterValue lowerBound;
    private final boolean includeLowerBound;
    private final EMParameterValue upperBound;
    private final boolean includeUpperBound;
    private final boolean omitted;
    private final int valueType;
    private final Object value;
    private final String inputForm;

    public EMParameterValue(EMParameterValue lowerBound, boolean includeLowerBound, EMParameterValue upperBound, boolean includeUpperBound)
    {
        this.lowerBound = lowerBound;
        this.includeLowerBound = includeLowerBound;
        this.upperBound = upperBound;
        this.includeUpperBound = includeUpperBound;
        this.omitted = false;
        this.valueType = lowerBound != null ? lowerBound.valueType : upperBound != null ? upperBound.valueType : 0;
        this.value = null;
        this.inputForm = "";
    }

    private EMParameterValue(int valueType, boolean omitted, Object value, String inputForm)
    {
        this.lowerBound = null;
        this.includeLowerBound = false;
        this.upperBound = null;
        this.includeUpperBound = false;
        this.omitted = omitted;
        this.valueType = valueType;
        this.value = value;
        this.inputForm = inputForm;
    }

    /**
     * The value that an optional parameter of the given value type gets when no value is given.
     */
    public static EMParameterValue makeOmittedValue(CoreStrings coreStrings, int valueType)
    {
        return new EMParameterValue(valueType, true, null, "");
    }

    /**
     * The discrete value of the given value type that the text stands for in the report locale:
     * a number (BigDecimal, or Long for the integer types), true or false, a date, a time or a
     * date and time (ISO or the locale's short form), or the text itself for a string. Text that
     * is no value of the type is refused.
     */
    public static EMParameterValue makeDiscreteValue(CoreStrings coreStrings, int valueType, String input) throws ParseException
    {
        Locale locale = coreStrings.getReportLocale();
        String text = input.trim();
        Object value;
        switch (FieldValueType.from_int(valueType))
        {
        case stringField:
        case transientMemoField:
        case persistentMemoField:
            return new EMParameterValue(valueType, false, input, input);
        case booleanField:
            if (!text.equalsIgnoreCase("true") && !text.equalsIgnoreCase("false"))
            {
                throw new ParseException("Not true or false: " + input, 0);
            }
            value = Boolean.valueOf(text);
            break;
        case dateField:
            value = parseTemporal(text, DateTimeFormatter.ISO_LOCAL_DATE, DateTimeFormatter.ofLocalizedDate(FormatStyle.SHORT), locale, LocalDate::from);
            break;
        case timeField:
            value = parseTemporal(text, DateTimeFormatter.ISO_LOCAL_TIME, DateTimeFormatter.ofLocalizedTime(FormatStyle.SHORT), locale, LocalTime::from);
            break;
        case dateTimeField:
            try
            {
                value = LocalDateTime.parse(text.replace(' ', 'T'), DateTimeFormatter.ISO_LOCAL_DATE_TIME);
            }
            catch (DateTimeParseException e)
            {
                value = parseTemporal(text, DateTimeFormatter.ISO_LOCAL_DATE_TIME, DateTimeFormatter.ofLocalizedDateTime(FormatStyle.SHORT), locale, LocalDateTime::from);
            }
            break;
        default:
            DecimalFormat format = (DecimalFormat) NumberFormat.getNumberInstance(locale);
            format.setParseBigDecimal(true);
            ParsePosition position = new ParsePosition(0);
            Number number = text.isEmpty() ? null : format.parse(text, position);
            if (number == null || position.getIndex() != text.length())
            {
                throw new ParseException("Not a number: " + input, position.getErrorIndex());
            }
            try
            {
                value = valueType <= FieldValueType.int32uField.value() ? (Object) Long.valueOf(((BigDecimal) number).longValueExact()) : number;
            }
            catch (ArithmeticException e)
            {
                throw new ParseException("Not a whole number: " + input, 0);
            }
            break;
        }
        return new EMParameterValue(valueType, false, value, text);
    }

    private static <T> T parseTemporal(String text, DateTimeFormatter iso, DateTimeFormatter localized, Locale locale, TemporalQuery<T> query) throws ParseException
    {
        try
        {
            return iso.parse(text, query);
        }
        catch (DateTimeParseException e)
        {
            try
            {
                TemporalAccessor parsed = localized.withLocale(locale).parse(text);
                return query.queryFrom(parsed);
            }
            catch (RuntimeException e2)
            {
                throw new ParseException("Not a value of its type: " + text, 0);
            }
        }
    }

    public EMParameterValue getLowerBound()
    {
        return lowerBound;
    }

    public EMParameterValue getUpperBound()
    {
        return upperBound;
    }

    public boolean rangeHasLowerBound()
    {
        return lowerBound != null;
    }

    public boolean rangeHasUpperBound()
    {
        return upperBound != null;
    }

    public boolean rangeIncludesLowerBound()
    {
        return includeLowerBound;
    }

    public boolean rangeIncludesUpperBound()
    {
        return includeUpperBound;
    }

    public boolean isOmittedValue()
    {
        return omitted;
    }

    /**
     * The value of a discrete value; a range and the omitted value have none.
     */
    public Object getValue()
    {
        return value;
    }

    /**
     * The text of a value as it was entered; a range and the omitted value have none, which is
     * the empty text.
     */
    public String getInputForm1()
    {
        return inputForm;
    }

    public int getValueType()
    {
        return valueType;
    }

    /**
     * How a choice of this value is shown: the text it was entered as.
     */
    public String toString()
    {
        return inputForm;
    }
}
