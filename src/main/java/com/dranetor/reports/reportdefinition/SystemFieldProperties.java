package com.dranetor.reports.reportdefinition;

import com.dranetor.reports.common.value.ValueType;
import java.text.DateFormat;
import java.text.DateFormatSymbols;
import java.text.DecimalFormatSymbols;
import java.text.SimpleDateFormat;
import java.util.Locale;

/**
 * The field properties of a field that follows the system's default formatting: the symbols of
 * its numbers and currencies, the separators of its dates and the strings of its times come from
 * the report's locale. The field's other options are kept.
 */
public class SystemFieldProperties
{
    /**
     * The properties of a field of the value type: only the kinds of options that the type uses
     * take the locale's forms.
     */
    public static FieldProperties getInstance(Locale locale, ValueType valueType, FieldProperties fieldProperties)
    {
        FieldProperties result = new FieldProperties(fieldProperties);
        applyLocale(result, locale == null ? Locale.getDefault() : locale, valueType, false);
        return result;
    }

    /**
     * The properties of a field that may show values of any type, such as a group name: every
     * kind of option takes the locale's forms.
     */
    public static FieldProperties getInstanceWithAllValueType(Locale locale, ValueType valueType, FieldProperties fieldProperties)
    {
        FieldProperties result = new FieldProperties(fieldProperties);
        applyLocale(result, locale == null ? Locale.getDefault() : locale, valueType, true);
        return result;
    }

    private static void applyLocale(FieldProperties properties, Locale locale, ValueType valueType, boolean allValueTypes)
    {
        ValueType baseType = valueType == null ? ValueType.unknown : valueType.getBaseValueType();
        if (allValueTypes || baseType.isNumeric())
        {
            DecimalFormatSymbols symbols = DecimalFormatSymbols.getInstance(locale);
            for (NumericFieldProperties numeric : new NumericFieldProperties[] {properties.getNumberFieldProperties(), properties.getCurrencyFieldProperties()})
            {
                numeric.setDecimalSymbol(String.valueOf(symbols.getDecimalSeparator()));
                numeric.setThousandSymbol(String.valueOf(symbols.getGroupingSeparator()));
                numeric.setCurrencySymbol(symbols.getCurrencySymbol());
            }
        }
        if (allValueTypes || baseType == ValueType.date || baseType == ValueType.dateTime)
        {
            String separator = separatorOf(DateFormat.getDateInstance(DateFormat.SHORT, locale), "/");
            properties.getDateFieldProperties().setFirstSeparator(separator);
            properties.getDateFieldProperties().setSecondSeparator(separator);
        }
        if (allValueTypes || baseType == ValueType.time || baseType == ValueType.dateTime)
        {
            String[] amPm = DateFormatSymbols.getInstance(locale).getAmPmStrings();
            String separator = separatorOf(DateFormat.getTimeInstance(DateFormat.SHORT, locale), ":");
            properties.getTimeFieldProperties().setAMString(amPm[0]);
            properties.getTimeFieldProperties().setPMString(amPm[1]);
            properties.getTimeFieldProperties().setHourMinuteSeparator(separator);
            properties.getTimeFieldProperties().setMinuteSecondSeparator(separator);
        }
    }

    /**
     * The first character of the format's pattern that is neither a letter nor a space, which
     * separates its parts; the fallback where there is none.
     */
    private static String separatorOf(DateFormat format, String fallback)
    {
        if (format instanceof SimpleDateFormat)
        {
            String pattern = ((SimpleDateFormat) format).toPattern();
            for (int i = 0; i < pattern.length(); i++)
            {
                char c = pattern.charAt(i);
                if (!Character.isLetter(c) && !Character.isWhitespace(c) && c != '\'')
                {
                    return String.valueOf(c);
                }
            }
        }
        return fallback;
    }
}
