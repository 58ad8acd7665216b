/*
 * Represents a currency amount through the scaled double that NumericValue holds, with shared zero
 * and one constants. fromDouble multiplies by SCALE, while fromScaledDouble and archive loading
 * take the stored scaled form as it is.
 */
package com.dranetor.reports.common.value;

import com.dranetor.reports.common.archive.ArchiveException;
import com.dranetor.reports.common.records.RecordReader;

/**
 * A currency amount.
 */
public final class CurrencyValue extends NumericValue implements Comparable<CurrencyValue>
{
    public static final CurrencyValue zero = new CurrencyValue(0.0);
    /**
     * One is built from SCALE itself, because the stored form is the amount times SCALE.
     */
    public static final CurrencyValue one = new CurrencyValue(SCALE);

    private CurrencyValue(double scaledDouble)
    {
        super(scaledDouble);
    }

    public static CurrencyValue fromScaledDouble(double scaledDouble)
    {
        return new CurrencyValue(scaledDouble);
    }

    public static CurrencyValue fromDouble(double value)
    {
        return new CurrencyValue(value * SCALE);
    }

    public static CurrencyValue LoadFromArchive(RecordReader reader) throws ArchiveException
    {
        return fromScaledDouble(reader.loadDouble());
    }

    @Override
    public FormulaValueType getFormulaValueType()
    {
        return FormulaValueType.currency;
    }

    /**
     * The scaled double is kept unchanged, so the resulting number has the same amount.
     */
    public NumberValue coerceToNumber()
    {
        return NumberValue.fromScaledDouble(getScaledDouble());
    }

    @Override
    public NumericValue getNormalizedNumericValue()
    {
        // Always returns a new currency built from the normalized scaled double, never this
        // instance.
        return fromScaledDouble(normalize(getScaledDouble()));
    }

    public int compareTo(CurrencyValue other)
    {
        // Double.compare puts NaN above every amount and -0.0 before 0.0.
        return Double.compare(getScaledDouble(), other.getScaledDouble());
    }
}
