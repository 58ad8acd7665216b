/*
 * Turns a number or currency value into English words for the formula function ToWords. Four
 * function definitions, built once in the static block, share one evaluate: it rounds the absolute
 * value to the requested decimals, spells the whole part through words, and writes the fraction
 * digits as a number over a power of ten. words splits a whole number into three-digit groups from
 * the largest scale down, and spells each group with the units and tens tables.
 */
package com.priterio.reportformulacomponent.formulafunctions.string;

import com.dranetor.reports.common.value.FormulaValue;
import com.dranetor.reports.common.value.FormulaValueType;
import com.dranetor.reports.common.value.NumericValue;
import com.dranetor.reports.common.value.StringValue;
import com.dranetor.reports.formulas.FormulaEnvironment;
import com.dranetor.reports.formulas.FormulaFunctionArgumentDefinition;
import com.dranetor.reports.formulas.FormulaFunctionBase;
import com.dranetor.reports.formulas.FormulaFunctionCallException;
import com.dranetor.reports.formulas.FormulaFunctionDefinition;
import com.dranetor.reports.formulas.FormulaValueReference;
import com.dranetor.reports.formulas.FormulaValueTypeReference;
import com.dranetor.reports.formulas.functions.CommonArguments;
import com.dranetor.reports.formulas.functions.FormulaFunctionFactory;

import java.math.BigDecimal;
import java.math.RoundingMode;

/**
 * Serves ToWords (number) and ToWords (number, nDecimalPlaces): the whole part of a number or
 * currency in English words, and its fraction, rounded to the decimals (two by default), as
 * hundredths: ToWords (123.45) is "one hundred twenty-three and 45 / 100".
 */
public class ToWordsFunctionFactory implements FormulaFunctionFactory
{
    private static final ToWordsFunctionFactory instance = new ToWordsFunctionFactory();

    /**
     * Holds the names of 0 to 19, so a group's last two digits below twenty are a direct index
     * into it.
     */
    private static final String[] units = { "zero", "one", "two", "three", "four", "five", "six", "seven", "eight", "nine", "ten",
                                            "eleven", "twelve", "thirteen", "fourteen", "fifteen", "sixteen", "seventeen", "eighteen", "nineteen" };
    /**
     * Indexed by the tens digit; slots 0 and 1 are never read, since values under twenty go to
     * units.
     */
    private static final String[] tens = { "", "", "twenty", "thirty", "forty", "fifty", "sixty", "seventy", "eighty", "ninety" };
    /**
     * The index is the group: group 0 has no suffix and group 4 is trillions; each suffix carries
     * its own leading space.
     */
    private static final String[] thousands = { "", " thousand", " million", " billion", " trillion" };

    private static final FormulaFunctionDefinition[] functions;

    static
    {
        CommonArguments decimals = new CommonArguments("nDecimalPlaces", FormulaValueTypeReference.numberValue);
        CommonArguments number = new CommonArguments("value", FormulaValueTypeReference.numberValue);
        CommonArguments currency = new CommonArguments("value", FormulaValueTypeReference.currencyValue);
        // Four overloads: a number or a currency value, each with and without the decimal count;
        // getFunctionInstance hands them out by index in this order.
        functions = new FormulaFunctionDefinition[] {
            new ToWordsFunction(new FormulaFunctionArgumentDefinition[] { number }),
            new ToWordsFunction(new FormulaFunctionArgumentDefinition[] { number, decimals }),
            new ToWordsFunction(new FormulaFunctionArgumentDefinition[] { currency }),
            new ToWordsFunction(new FormulaFunctionArgumentDefinition[] { currency, decimals }) };
    }

    private ToWordsFunctionFactory()
    {
    }

    public static ToWordsFunctionFactory getInstance()
    {
        return instance;
    }

    public FormulaFunctionDefinition getFunctionInstance(int n)
    {
        return functions[n];
    }

    public int getNFunctionInstances()
    {
        return functions.length;
    }

    private static class ToWordsFunction extends FormulaFunctionBase
    {
        ToWordsFunction(FormulaFunctionArgumentDefinition[] arguments)
        {
            super("ToWords", "towords", arguments);
        }

        public FormulaValueType validate(FormulaValueReference[] arguments, FormulaEnvironment environment)
            throws FormulaFunctionCallException
        {
            // Every overload yields a string, whatever the arguments.
            return FormulaValueType.string;
        }

        public FormulaValue evaluate(FormulaValueReference[] arguments, FormulaEnvironment environment)
            throws FormulaFunctionCallException
        {
            double number = ((NumericValue) arguments[0].getFormulaValue()).getDouble();
            // The decimal count is truncated toward zero and clamped at zero, so 2.9 gives 2 and
            // -1 gives 0 (no fraction part); without a second argument, two decimals are used.
            int decimals = arguments.length > 1 ? Math.max(0, (int) ((NumericValue) arguments[1].getFormulaValue()).getDouble()) : 2;
            // BigDecimal.valueOf goes through the double's shortest decimal text, so 2.675 rounds
            // HALF_UP to 2.68; the sign is set aside here and restored as a word.
            BigDecimal rounded = BigDecimal.valueOf(Math.abs(number)).setScale(decimals, RoundingMode.HALF_UP);
            long whole = rounded.longValue();
            // Minus is written only when the rounded value is non-zero: -0.004 with two decimals
            // becomes "zero and 00 / 100", not minus zero.
            StringBuilder words = new StringBuilder(number < 0 && rounded.signum() != 0 ? "minus " : "").append(words(whole));
            if (decimals > 0)
            {
                // With a scale of decimals, the plain string always has a point followed by
                // exactly that many digits: 123.456 at two decimals gives 123.46 and the fraction
                // 46.
                String fraction = rounded.toPlainString().substring(rounded.toPlainString().indexOf('.') + 1);
                // The denominator is 1 followed by one zero per decimal: three decimals give /
                // 1000.
                words.append(" and ").append(fraction).append(" / 1").append("0".repeat(decimals));
            }
            return StringValue.fromString(words.toString());
        }
    }

    /**
     * A whole number in words, in groups of three digits: 1234 is "one thousand two hundred
     * thirty-four".
     */
    static String words(long number)
    {
        // The group loop writes nothing for zero, so zero needs its own case.
        if (number == 0)
        {
            return units[0];
        }
        StringBuilder words = new StringBuilder();
        for (int group = thousands.length - 1; group >= 0; group--)
        {
            // Groups run from trillions (1000^4) down to units (1000^0).
            long scale = (long) Math.pow(1000, group);
            // For 1234567 at group 2: 1234567 / 1000000 = 1, and % 1000 keeps just that group's
            // three digits.
            int digits = (int) (number / scale % 1000);
            if (digits == 0)
            {
                continue;
            }
            // A space separates groups but is not put before the first group written.
            if (words.length() > 0)
            {
                words.append(' ');
            }
            // For 115: "one hundred", then the remainder 15 gets a space and "fifteen".
            if (digits >= 100)
            {
                words.append(units[digits / 100]).append(" hundred");
                digits %= 100;
                if (digits > 0)
                {
                    words.append(' ');
                }
            }
            if (digits >= 20)
            {
                // 45 becomes forty-five; 40 becomes forty, with no hyphen.
                words.append(tens[digits / 10]).append(digits % 10 > 0 ? "-" + units[digits % 10] : "");
            }
            else if (digits > 0)
            {
                words.append(units[digits]);
            }
            // The scale word follows each non-zero group; zero groups were skipped, so 1000000 is
            // just "one million".
            words.append(thousands[group]);
        }
        return words.toString();
    }
}
