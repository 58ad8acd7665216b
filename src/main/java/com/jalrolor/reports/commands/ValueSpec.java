package com.jalrolor.reports.commands;

public class ValueSpec
{
    private ValueRange2 valueRange;

    /**
     * A specification of a parameter's values by their range alone (a parameter made from a value
     * type).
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

    public static ValueSpec create(ParameterDefinition.Options options, boolean flag, int value, boolean flag2, ValueRange2 valueRange2)
    {
        return null;
    }

    public static ValueSpec create(boolean flag, boolean flag2, boolean flag3, boolean flag4, boolean flag5, ParameterDefinition.Options options, ValueRange2 valueRange2)
    {
        return null;
    }
}
