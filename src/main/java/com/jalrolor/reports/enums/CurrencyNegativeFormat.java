/*
 * Wraps the negative-currency layout codes 0 to 3 in four shared, immutable instances, so callers
 * can pass typed objects and compare them by identity. fromValue turns a stored code into its
 * instance, getValue turns it back, and toString gives a camel-case name. isValidValue checks a
 * raw code, and VALIDATOR exposes the same check through the ValueValidator type.
 */
package com.jalrolor.reports.enums;

import com.jalrolor.reports.common.util.Assertions;

public final class CurrencyNegativeFormat
{
    /**
     * Assigned in the static block at the end of the class, after the four instances exist; it
     * only delegates to isValidValue, so the two checks always agree.
     */
    public static final ValueValidator VALIDATOR;

    public static final int LEADING_CURRENCY_OUTSIDE_NEGATIVE = 0;
    public static final int LEADING_CURRENCY_INSIDE_NEGATIVE = 1;
    public static final int TRAILING_CURRENCY_OUTSIDE_NEGATIVE = 2;
    public static final int TRAILING_CURRENCY_INSIDE_NEGATIVE = 3;

    public static final CurrencyNegativeFormat LEADING_CURRENCY_OUTSIDE_NEGATIVE_OBJ = new CurrencyNegativeFormat(LEADING_CURRENCY_OUTSIDE_NEGATIVE);
    public static final CurrencyNegativeFormat LEADING_CURRENCY_INSIDE_NEGATIVE_OBJ = new CurrencyNegativeFormat(LEADING_CURRENCY_INSIDE_NEGATIVE);
    public static final CurrencyNegativeFormat TRAILING_CURRENCY_OUTSIDE_NEGATIVE_OBJ = new CurrencyNegativeFormat(TRAILING_CURRENCY_OUTSIDE_NEGATIVE);
    public static final CurrencyNegativeFormat TRAILING_CURRENCY_INSIDE_NEGATIVE_OBJ = new CurrencyNegativeFormat(TRAILING_CURRENCY_INSIDE_NEGATIVE);

    private final int value;

    private CurrencyNegativeFormat(int value)
    {
        this.value = value;
    }

    /**
     * Returns the shared instance for 0 to 3, so results can be compared with ==; for example
     * fromValue(2) returns TRAILING_CURRENCY_OUTSIDE_NEGATIVE_OBJ.
     */
    public static CurrencyNegativeFormat fromValue(int value)
    {
        switch(value)
        {
        case LEADING_CURRENCY_OUTSIDE_NEGATIVE:
            return LEADING_CURRENCY_OUTSIDE_NEGATIVE_OBJ;
        case LEADING_CURRENCY_INSIDE_NEGATIVE:
            return LEADING_CURRENCY_INSIDE_NEGATIVE_OBJ;
        case TRAILING_CURRENCY_OUTSIDE_NEGATIVE:
            return TRAILING_CURRENCY_OUTSIDE_NEGATIVE_OBJ;
        case TRAILING_CURRENCY_INSIDE_NEGATIVE:
            return TRAILING_CURRENCY_INSIDE_NEGATIVE_OBJ;
        // An unknown code calls Assertions.check(false); if that returns, a fresh instance holding
        // the code is built, which is not == to any constant and prints as "?".
        default:
            Assertions.check(false);
            return new CurrencyNegativeFormat(value);
        }
    }

    public static boolean isValidValue(int value)
    {
        // A range test, equivalent to listing the four codes because they are contiguous; -1 and 4
        // both give false.
        return value >= 0 && value <= 3;
    }

    public int getValue()
    {
        return value;
    }

    public String toString()
    {
        switch(value)
        {
        case LEADING_CURRENCY_OUTSIDE_NEGATIVE:
            return "leadingCurrencyOutsideNegative";
        case LEADING_CURRENCY_INSIDE_NEGATIVE:
            return "leadingCurrencyInsideNegative";
        case TRAILING_CURRENCY_OUTSIDE_NEGATIVE:
            return "trailingCurrencyOutsideNegative";
        case TRAILING_CURRENCY_INSIDE_NEGATIVE:
            return "trailingCurrencyInsideNegative";
        }
        return "?";
    }

    static {
        VALIDATOR = new ValueValidator()
        {
            public boolean isValidValue(int value)
            {
                return CurrencyNegativeFormat.isValidValue(value);
            }
        };
    }
}
