/*
 * Turns prompt text into report values: boolean, currency and number texts are trimmed and then
 * parsed, strings are wrapped as given, and the date, time and reverse conversions return null.
 */
package com.jalrolor.reports.common.conversion;

import com.dranetor.reports.common.value.BooleanValue;
import com.dranetor.reports.common.value.CrystalValue;
import com.dranetor.reports.common.value.CurrencyValue;
import com.dranetor.reports.common.value.NumberValue;
import com.dranetor.reports.common.value.StringValue;
import com.jalrolor.reports.common.ConversionException;
import java.text.NumberFormat;
import java.text.ParseException;
import java.util.Locale;

public class PromptValueConverter {
    public static CrystalValue parseBoolean(Locale defaultValue, String value) {
        // Boolean.parseBoolean is true only for "true" in any case, so " TRUE " gives true and
        // "yes" or "1" give false; a null value throws NullPointerException at trim.
        return BooleanValue.fromBoolean(Boolean.parseBoolean(value.trim()));
    }

    /**
     * The amount in the locale's number format.
     */
    public static CrystalValue parseCurrency(Locale defaultValue, String value) throws ParseException {
        // NumberFormat.parse reads the longest leading number and ignores the rest, so with
        // Locale.US "1,234.5 USD" gives 1234.5; text with no leading number throws ParseException.
        return CurrencyValue.fromDouble(NumberFormat.getNumberInstance(defaultValue).parse(value.trim()).doubleValue());
    }

    public static CrystalValue parseDate(String value) {
        return null;
    }

    public static CrystalValue parseDateTime(String value) {
        return null;
    }

    /**
     * The number in the locale's number format.
     */
    public static CrystalValue parseNumber(Locale defaultValue, String value) throws ParseException {
        // The same parsing as parseCurrency; with Locale.GERMANY, "1.234,5" yields 1234.5.
        return NumberValue.fromDouble(NumberFormat.getNumberInstance(defaultValue).parse(value.trim()).doubleValue());
    }

    public static CrystalValue parseString(Locale defaultValue, String value) {
        // Unlike the other parsers, this one does not trim, so spaces stay in the value.
        return StringValue.fromString(value);
    }

    public static CrystalValue parseTime(String value) {
        return null;
    }

    public static Object toPromptValue(CrystalValue min) throws ConversionException {
        return null;
    }
}
