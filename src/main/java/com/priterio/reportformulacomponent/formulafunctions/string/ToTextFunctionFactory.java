/*
 * Builds the overload table for ToText and its alias CStr, and turns a formula value into text. A
 * static block creates one ToTextFunction per name and argument signature, and the singleton
 * factory hands them out by index. At evaluation, numeric values go through formatNumber. Dates
 * and times given a format go through datePattern and SimpleDateFormat. Booleans become True or
 * False, and anything else goes to FormattedFieldValue. Each path uses the context's locale, or
 * the JVM default when the context or its locale is null.
 */
package com.priterio.reportformulacomponent.formulafunctions.string;

import com.dranetor.reports.common.value.BooleanValue;
import com.dranetor.reports.common.value.DateTimeValue;
import com.dranetor.reports.common.value.DateValue;
import com.dranetor.reports.common.value.FormulaValue;
import com.dranetor.reports.common.value.FormulaValueType;
import com.dranetor.reports.common.value.NumericValue;
import com.dranetor.reports.common.value.StringValue;
import com.dranetor.reports.common.value.TimeValue;
import com.dranetor.reports.formulas.FormulaEnvironment;
import com.dranetor.reports.formulas.FormulaFunctionArgumentDefinition;
import com.dranetor.reports.formulas.FormulaFunctionBase;
import com.dranetor.reports.formulas.FormulaFunctionCallException;
import com.dranetor.reports.formulas.FormulaFunctionDefinition;
import com.dranetor.reports.formulas.FormulaValueReference;
import com.dranetor.reports.formulas.FormulaValueTypeReference;
import com.dranetor.reports.formulas.functions.CommonArguments;
import com.dranetor.reports.formulas.functions.FormulaFunctionFactory;
import com.dranetor.reports.reportdefinition.FormattedFieldValue;

import java.math.BigDecimal;
import java.math.RoundingMode;
import java.text.DecimalFormatSymbols;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Locale;

/**
 * Serves ToText, and CStr as Basic syntax calls it: a value as text. A number or currency has two
 * decimals by default, or the number of decimals given, with the thousands separator and the
 * decimal separator given or the locale's; a date, time or date-time is written in the locale's
 * short form, or in the format given (d, dd, ddd, dddd, M to MMMM, yy, yyyy, h, hh, H, HH, m, mm,
 * s, ss, t and tt for AM or PM; other text stays as it is); a Boolean is True or False, and a
 * string stays as it is.
 */
public class ToTextFunctionFactory implements FormulaFunctionFactory
{
    private static final ToTextFunctionFactory instance = new ToTextFunctionFactory();

    private static final FormulaFunctionDefinition[] functions;

    static
    {
        // Each of these seven types gets a one-argument overload; number, currency and the three
        // date types also get longer ones below.
        FormulaValueTypeReference[] values = { FormulaValueTypeReference.numberValue, FormulaValueTypeReference.currencyValue,
                                               FormulaValueTypeReference.dateValue, FormulaValueTypeReference.timeValue,
                                               FormulaValueTypeReference.dateTimeValue, FormulaValueTypeReference.booleanValue,
                                               FormulaValueTypeReference.stringValue };
        // Argument definitions shared by every overload that takes them, for both names.
        CommonArguments decimals = new CommonArguments("nDecimalPlaces", FormulaValueTypeReference.numberValue);
        CommonArguments thousands = new CommonArguments("thousandsSeparator", FormulaValueTypeReference.stringValue);
        CommonArguments point = new CommonArguments("decimalSeparator", FormulaValueTypeReference.stringValue);
        CommonArguments format = new CommonArguments("format", FormulaValueTypeReference.stringValue);
        List<FormulaFunctionDefinition> list = new ArrayList<FormulaFunctionDefinition>();
        // Each pair is the display name and the identifier; the whole table is built once per
        // pair, so the CStr overloads mirror the ToText ones exactly.
        for (String[] name : new String[][] { { "ToText", "totext" }, { "CStr", "cstr" } })
        {
            for (FormulaValueTypeReference type : values)
            {
                CommonArguments value = new CommonArguments("value", type);
                list.add(new ToTextFunction(name, new FormulaFunctionArgumentDefinition[] { value }));
                FormulaValueType valueType = type.getFormulaValueType();
                // Number and currency get 4 overloads each, date, time and date-time 2 each,
                // Boolean and string 1 each: 16 per name, 32 in all.
                if (valueType == FormulaValueType.number || valueType == FormulaValueType.currency)
                {
                    list.add(new ToTextFunction(name, new FormulaFunctionArgumentDefinition[] { value, decimals }));
                    list.add(new ToTextFunction(name, new FormulaFunctionArgumentDefinition[] { value, decimals, thousands }));
                    list.add(new ToTextFunction(name, new FormulaFunctionArgumentDefinition[] { value, decimals, thousands, point }));
                }
                else if (valueType == FormulaValueType.date || valueType == FormulaValueType.time || valueType == FormulaValueType.dateTime)
                {
                    list.add(new ToTextFunction(name, new FormulaFunctionArgumentDefinition[] { value, format }));
                }
            }
        }
        // List order is the index order that getFunctionInstance uses.
        functions = list.toArray(new FormulaFunctionDefinition[list.size()]);
    }

    private ToTextFunctionFactory()
    {
    }

    public static ToTextFunctionFactory getInstance()
    {
        return instance;
    }

    public FormulaFunctionDefinition getFunctionInstance(int n)
    {
        // Indexes outside 0 to 31 throw ArrayIndexOutOfBoundsException.
        return functions[n];
    }

    public int getNFunctionInstances()
    {
        return functions.length;
    }

    private static class ToTextFunction extends FormulaFunctionBase
    {
        ToTextFunction(String[] name, FormulaFunctionArgumentDefinition[] arguments)
        {
            super(name[0], name[1], arguments);
        }

        public FormulaValueType validate(FormulaValueReference[] arguments, FormulaEnvironment environment)
            throws FormulaFunctionCallException
        {
            return FormulaValueType.string;
        }

        public FormulaValue evaluate(FormulaValueReference[] arguments, FormulaEnvironment environment)
            throws FormulaFunctionCallException
        {
            // Falls back to the JVM default locale when there is no context or the context gives
            // no locale.
            Locale locale = environment.getFormulaContext() == null || environment.getFormulaContext().getLocale() == null ? Locale.getDefault()
                            : environment.getFormulaContext().getLocale();
            FormulaValue value = arguments[0].getFormulaValue();
            // Optional arguments are read by position: second is decimals, third the thousands
            // separator, fourth the decimal separator; each missing one takes its default.
            if (value instanceof NumericValue)
            {
                DecimalFormatSymbols symbols = DecimalFormatSymbols.getInstance(locale);
                // The int cast truncates toward zero, so 2.9 decimals becomes 2; without the
                // argument two decimals are used.
                int decimals = arguments.length > 1 ? (int) ((NumericValue) arguments[1].getFormulaValue()).getDouble() : 2;
                String thousands = arguments.length > 2 ? string(arguments[2]) : String.valueOf(symbols.getGroupingSeparator());
                String point = arguments.length > 3 ? string(arguments[3]) : String.valueOf(symbols.getDecimalSeparator());
                return StringValue.fromString(formatNumber(((NumericValue) value).getDouble(), decimals, thousands, point));
            }
            // Only non-numeric values reach here; in the overload table the only non-numeric types
            // with a second argument are date, time and date-time, whose format string that
            // argument is.
            if (arguments.length > 1)
            {
                Date date = value instanceof DateValue ? ((DateValue) value).getJavaDate()
                            : value instanceof TimeValue ? ((TimeValue) value).getJavaDate() : ((DateTimeValue) value).getJavaDate();
                // The formula-language format is first translated by datePattern, then applied
                // with the chosen locale's month and day names.
                SimpleDateFormat format = new SimpleDateFormat(datePattern(string(arguments[1])), locale);
                return StringValue.fromString(format.format(date));
            }
            if (value instanceof BooleanValue)
            {
                return StringValue.fromString(((BooleanValue) value).getBoolean() ? "True" : "False");
            }
            // No format was given and the value is neither numeric nor Boolean, so the shared
            // field formatter renders it in the locale.
            return StringValue.fromString(FormattedFieldValue.formatValue(value, null, null, locale, false).getWholeString());
        }
    }

    private static String string(FormulaValueReference argument)
    {
        // Casts to StringValue; every argument passed here is declared as a string in the overload
        // table.
        return ((StringValue) argument.getFormulaValue()).getString();
    }

    /**
     * The number rounded half up to the decimals, its whole part in groups of three.
     */
    static String formatNumber(double number, int decimals, String thousands, String point)
    {
        // The sign is dropped here and restored at the end; negative decimals are clamped to 0.
        // BigDecimal.valueOf goes through the double's shortest decimal form, so 2.675 with 2
        // decimals rounds to 2.68. toPlainString avoids exponent notation.
        String digits = BigDecimal.valueOf(Math.abs(number)).setScale(Math.max(decimals, 0), RoundingMode.HALF_UP).toPlainString();
        int dot = digits.indexOf('.');
        // With 0 decimals there is no dot, and the whole string is the integer part.
        String whole = dot < 0 ? digits : digits.substring(0, dot);
        StringBuilder text = new StringBuilder();
        for (int i = 0; i < whole.length(); i++)
        {
            // A separator goes before position i when the digits left from i are a multiple of
            // three: for 1234567 that is before i=1 (6 left) and i=4 (3 left), giving 1,234,567.
            if (i > 0 && (whole.length() - i) % 3 == 0)
            {
                text.append(thousands);
            }
            text.append(whole.charAt(i));
        }
        // No fraction is appended when the scale is 0, so no decimal separator appears either.
        if (dot >= 0)
        {
            text.append(point).append(digits.substring(dot + 1));
        }
        // The minus sign is added only if a nonzero digit survived rounding, so -0.001 with 2
        // decimals gives 0.00 rather than -0.00. Full trace: -1234567.891, 2, comma, dot gives
        // -1,234,567.89.
        if (number < 0 && text.toString().matches(".*[1-9].*"))
        {
            text.insert(0, '-');
        }
        return text.toString();
    }

    /**
     * The date format of the formula language as a pattern of SimpleDateFormat: ddd and dddd are
     * the day's name, t and tt AM or PM, and letters that are no part of a date stay as they are.
     */
    static String datePattern(String format)
    {
        StringBuilder pattern = new StringBuilder();
        int i = 0;
        // Walks the format in runs of one repeated character and maps each run as a unit: dddd,
        // MMM d yyyy h:mm tt becomes EEEE, MMM d yyyy h:mm a.
        while (i < format.length())
        {
            char c = format.charAt(i);
            int run = 1;
            while (i + run < format.length() && format.charAt(i + run) == c)
            {
                run++;
            }
            String letters = format.substring(i, i + run);
            if (c == 'd' && run >= 3)
            {
                // A run of three d's becomes the short weekday name; four or more become the full
                // name.
                pattern.append(run == 3 ? "EEE" : "EEEE");
            }
            else if (c == 't')
            {
                // One or two t's alike become a single AM/PM marker.
                pattern.append('a');
            }
            else if ("dMyHhms".indexOf(c) >= 0)
            {
                // These letters mean the same in SimpleDateFormat (day, month, year, 24-hour and
                // 12-hour hour, minute, second), so the run is copied unchanged.
                pattern.append(letters);
            }
            else if (Character.isLetter(c) || c == '\'')
            {
                // Any other letter is quoted so SimpleDateFormat prints it literally instead of
                // reading it as a pattern letter; Q becomes 'Q'. Quote characters are doubled
                // inside the quotes so they print as quotes.
                pattern.append('\'').append(letters.replace("'", "''")).append('\'');
            }
            else
            {
                // Digits, spaces and punctuation are printed literally by SimpleDateFormat, so
                // they need no quoting.
                pattern.append(letters);
            }
            // Skips the whole run, so each run is translated exactly once.
            i += run;
        }
        return pattern.toString();
    }
}
