package com.dranetor.reports.common.value;

/**
 * A number or a currency amount. The amount is kept scaled by SCALE, so that amounts in
 * hundredths stay whole numbers.
 */
public abstract class NumericValue extends FormulaValue
{
    public static final double SCALE = 100.0;

    private final double scaledDouble;

    NumericValue(double scaledDouble)
    {
        this.scaledDouble = scaledDouble;
    }

    public final double getScaledDouble()
    {
        return this.scaledDouble;
    }

    public final double getDouble()
    {
        return this.scaledDouble / SCALE;
    }

    /** The amount rounded to the nearest whole number. */
    public final long getLong()
    {
        return Math.round(getDouble());
    }

    public final int getInt()
    {
        return (int) getLong();
    }

    /** The value with its amount free of the rounding noise of the scaling. */
    public abstract NumericValue getNormalizedNumericValue();

    /** A number or currency value, as the type tells, from a scaled amount. */
    public static NumericValue fromScaledDouble(double scaledDouble, FormulaValueType formulaValueType)
    {
        if (formulaValueType.getBaseFormulaValueType() == FormulaValueType.currency)
        {
            return CurrencyValue.fromScaledDouble(scaledDouble);
        }
        return NumberValue.fromScaledDouble(scaledDouble);
    }

    static double normalize(double scaledDouble)
    {
        return Math.rint(scaledDouble * 1.0e6) / 1.0e6;
    }

    @Override
    public boolean equals(Object o)
    {
        return o != null && o.getClass() == getClass()
               && Double.compare(((NumericValue) o).scaledDouble, this.scaledDouble) == 0;
    }

    @Override
    public int hashCode()
    {
        return Double.hashCode(this.scaledDouble);
    }

    @Override
    public String toString()
    {
        double value = getDouble();
        return value == Math.rint(value) && Math.abs(value) < 1.0e15 ? Long.toString((long) value) : Double.toString(value);
    }
}
