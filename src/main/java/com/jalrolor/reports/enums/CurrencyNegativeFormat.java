package com.jalrolor.reports.enums;

import com.jalrolor.reports.common.util.Assertions;

/**
 * Wrapper over the currency negative-format codes 0 to 3, with one shared instance per code.
 */
public final class CurrencyNegativeFormat
{
    /**
     * Exposes isValidValue through the ValueValidator interface so the range check can be passed
     * as an object. It is assigned in the static block, after the instances above are built.
     */
    public static final ValueValidator VALIDATOR;

    public static final int LEADING_CURRENCY_OUTSIDE_NEGATIVE = 0;
    public static final int LEADING_CURRENCY_INSIDE_NEGATIVE = 1;
    public static final int TRAILING_CURRENCY_OUTSIDE_NEGATIVE = 2;
    public static final int TRAILING_CURRENCY_INSIDE_NEGATIVE = 3;

    public static final CurrencyNegativeFormat LEADING_CURRENCY_OUTSIDE_NEGATIVE_OBJ = new CurrencyNegativeFormat(0);
    public static final CurrencyNegativeFormat LEADING_CURRENCY_INSIDE_NEGATIVE_OBJ = new CurrencyNegativeFormat(1);
    public static final CurrencyNegativeFormat TRAILING_CURRENCY_OUTSIDE_NEGATIVE_OBJ = new CurrencyNegativeFormat(2);
    public static final CurrencyNegativeFormat TRAILING_CURRENCY_INSIDE_NEGATIVE_OBJ = new CurrencyNegativeFormat(3);

    private final int value;

    /**
     * No range check here. Only fromValue asserts on unknown codes.
     */
    private CurrencyNegativeFormat(int value)
    {
        this.value = value;
    }

    /**
     * An unknown code fails the assertion. If execution continues, the result is a new instance
     * not == to any constant.
     */
    public static CurrencyNegativeFormat fromValue(int value)
    {
        switch(value)
        {
        case 0:
            return LEADING_CURRENCY_OUTSIDE_NEGATIVE_OBJ;
        case 1:
            return LEADING_CURRENCY_INSIDE_NEGATIVE_OBJ;
        case 2:
            return TRAILING_CURRENCY_OUTSIDE_NEGATIVE_OBJ;
        case 3:
            return TRAILING_CURRENCY_INSIDE_NEGATIVE_OBJ;
        default:
            Assertions.check(false);
            return new CurrencyNegativeFormat(value);
        }
    }

    public static boolean isValidValue(int value)
    {
        return value >= 0 && value <= 3;
    }

    public int getValue()
    {
        return value;
    }

    /**
     * Unlike fromValue, an unknown value does not assert; it yields "?".
     */
    public String toString()
    {
        switch(value)
        {
        case 0:
            return "leadingCurrencyOutsideNegative";
        case 1:
            return "leadingCurrencyInsideNegative";
        case 2:
            return "trailingCurrencyOutsideNegative";
        case 3:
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
