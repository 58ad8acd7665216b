/*
 * Holds a plain number as an amount scaled by NumericValue.SCALE, so each factory says whether its
 * argument is already scaled: fromDouble(1.5) stores 150.0, and fromScaledDouble(150.0) stores the
 * same.
 */
package com.dranetor.reports.common.value;

/**
 * A number.
 */
public final class NumberValue extends NumericValue implements Comparable<NumberValue>
{
    public static final NumberValue zero = new NumberValue(0.0);
    /**
     * The scaled amount 100.0, which reads back as 1.
     */
    public static final NumberValue one = new NumberValue(SCALE);

    private NumberValue(double scaledDouble)
    {
        super(scaledDouble);
    }

    public static NumberValue fromScaledDouble(double scaledDouble)
    {
        return new NumberValue(scaledDouble);
    }

    public static NumberValue fromDouble(double value)
    {
        return new NumberValue(value * SCALE);
    }

    public static NumberValue fromLong(long value)
    {
        return new NumberValue(value * SCALE);
    }

    @Override
    public FormulaValueType getFormulaValueType()
    {
        return FormulaValueType.number;
    }

    /** True when the number has no fraction. */
    public boolean isIntegerValue()
    {
        double value = getDouble();
        // Tested on the unscaled value: scaled 250.0 gives 2.5, which is not whole.
        return value == Math.rint(value);
    }

    public CurrencyValue coerceToCurrency()
    {
        // Passes the scaled amount unchanged, so the currency holds the same amount.
        return CurrencyValue.fromScaledDouble(getScaledDouble());
    }

    @Override
    public NumericValue getNormalizedNumericValue()
    {
        // Rounds the scaled amount to six decimals, so 10.0000000001 becomes 10.0.
        return fromScaledDouble(normalize(getScaledDouble()));
    }

    public int compareTo(NumberValue other)
    {
        return Double.compare(getScaledDouble(), other.getScaledDouble());
    }
}
