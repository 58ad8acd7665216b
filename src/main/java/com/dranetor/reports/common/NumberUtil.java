package com.dranetor.reports.common;

import com.dranetor.reports.common.value.NumberValue;

import java.math.BigDecimal;

/**
 * Rounding of numbers.
 */
public final class NumberUtil
{
    private NumberUtil()
    {
    }

    /** The number rounded half away from zero to the given count of decimals. */
    public static double roundFractional(double value, int decimals)
    {
        return new BigDecimal(Double.toString(value)).setScale(decimals, BigDecimal.ROUND_HALF_UP).doubleValue();
    }

    /** The number rounded half away from zero to a whole number. */
    public static int roundNumberToInteger(NumberValue value)
    {
        return (int) roundFractional(value.getDouble(), 0);
    }

    /** The whole part of the number, its fraction cut off. */
    public static int numberToInteger(NumberValue value)
    {
        return (int) value.getDouble();
    }

    /** The number rid of the noise of binary fractions: rounded to 15 significant digits. */
    public static double normalizeDouble(double value)
    {
        if (Double.isNaN(value) || Double.isInfinite(value) || value == 0.0)
        {
            return value;
        }
        return new BigDecimal(value).round(new java.math.MathContext(15)).doubleValue();
    }
}
