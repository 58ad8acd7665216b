/*
 * Holds a range as two ends and two inclusion flags, with null for an open end; the factories do
 * not put the ends in order, which FormulaValueUtil.normalizeRangeValue does. Its type comes from
 * whichever end is present, and equality compares both ends and both flags.
 */
package com.dranetor.reports.common.value;

/**
 * A range between two values of one type, each end included or not; a missing end leaves the
 * range open on that side.
 */
public final class RangeValue extends FormulaValue
{
    private final FormulaValue startValue;
    private final FormulaValue endValue;
    private final boolean includeStart;
    private final boolean includeEnd;

    private RangeValue(FormulaValue startValue, FormulaValue endValue, boolean includeStart, boolean includeEnd)
    {
        this.startValue = startValue;
        this.endValue = endValue;
        this.includeStart = includeStart;
        this.includeEnd = includeEnd;
    }

    public static RangeValue fromStartAndEndValues(FormulaValue startValue, FormulaValue endValue,
                                                   boolean includeStart, boolean includeEnd)
    {
        return new RangeValue(startValue, endValue, includeStart, includeEnd);
    }

    /** The range that holds the one value. */
    public static RangeValue fromSingleValue(FormulaValue value)
    {
        // Both ends are inclusive, so the range holds exactly the value; coercing a single value
        // to a range uses this.
        return new RangeValue(value, value, true, true);
    }

    public FormulaValue getStartValue()
    {
        return this.startValue;
    }

    public FormulaValue getEndValue()
    {
        return this.endValue;
    }

    public boolean getIncludeStart()
    {
        return this.includeStart;
    }

    public boolean getIncludeEnd()
    {
        return this.includeEnd;
    }

    @Override
    public FormulaValueType getFormulaValueType()
    {
        // The start decides the type when both ends are present; a range open at the start takes
        // it from the end.
        FormulaValue end = this.startValue != null ? this.startValue : this.endValue;
        if (end == null)
        {
            return FormulaValueType.unknown;
        }
        // A date end gives dateRange; a type with no range form, such as unknown, gives null and
        // so unknown.
        FormulaValueType rangeType = end.getFormulaValueType().getRangeFormulaValueType();
        return rangeType == null ? FormulaValueType.unknown : rangeType;
    }

    @Override
    public boolean equals(Object o)
    {
        if (!(o instanceof RangeValue))
        {
            return false;
        }
        RangeValue that = (RangeValue) o;
        // Objects.equals lets two open ends match each other.
        return java.util.Objects.equals(this.startValue, that.startValue) && java.util.Objects.equals(this.endValue, that.endValue)
               && this.includeStart == that.includeStart && this.includeEnd == that.includeEnd;
    }

    @Override
    public int hashCode()
    {
        return java.util.Objects.hash(this.startValue, this.endValue, this.includeStart, this.includeEnd);
    }

    @Override
    public String toString()
    {
        // A square bracket marks an included end and a parenthesis an excluded one.
        return (this.includeStart ? "[" : "(") + CrystalValueToString(this.startValue) + ", "
               + CrystalValueToString(this.endValue) + (this.includeEnd ? "]" : ")");
    }
}
