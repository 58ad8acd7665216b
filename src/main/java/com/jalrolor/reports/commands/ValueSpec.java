package com.jalrolor.reports.commands;

/**
 * The values a new parameter takes: their range (type, bounds or mask), whether values other than
 * its default values may be given, whether it takes several values, and discrete values, ranges or
 * both.
 */
public class ValueSpec
{
    private ValueRange2 valueRange;
    private boolean allowEditing = true;
    private boolean allowMultipleValues;
    private boolean allowDiscreteValues = true;
    private boolean allowRangeValues;

    /**
     * A specification of a parameter's values by their range alone (a parameter made from a value
     * type): one discrete value of any value of the range.
     */
    public static ValueSpec create(ValueRange2 valueRange2)
    {
        ValueSpec spec = new ValueSpec();
        spec.valueRange = valueRange2;
        return spec;
    }

    public ValueRange2 getValueRange()
    {
        return this.valueRange;
    }

    /**
     * A boolean parameter's values: one discrete value of its range. Whether it belongs to a
     * group of boolean parameters is not kept by the report's parameter.
     */
    public static ValueSpec create(ParameterDefinition.Options options, boolean flag, int value, boolean flag2, ValueRange2 valueRange2)
    {
        return create(valueRange2);
    }

    /**
     * The values of the range, editable unless disallowEditing, several when allowMultipleValues,
     * discrete values, ranges or both (discreteAndRanges).
     */
    public static ValueSpec create(boolean disallowEditing, boolean allowMultipleValues, boolean discreteValues, boolean ranges, boolean discreteAndRanges, ParameterDefinition.Options options, ValueRange2 valueRange2)
    {
        ValueSpec spec = create(valueRange2);
        spec.allowEditing = !disallowEditing;
        spec.allowMultipleValues = allowMultipleValues;
        spec.allowDiscreteValues = discreteValues || discreteAndRanges;
        spec.allowRangeValues = ranges || discreteAndRanges;
        return spec;
    }

    public boolean isAllowEditing()
    {
        return this.allowEditing;
    }

    public boolean isAllowMultipleValues()
    {
        return this.allowMultipleValues;
    }

    public boolean isAllowDiscreteValues()
    {
        return this.allowDiscreteValues;
    }

    public boolean isAllowRangeValues()
    {
        return this.allowRangeValues;
    }
}
