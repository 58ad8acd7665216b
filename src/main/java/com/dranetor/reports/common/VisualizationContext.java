package com.dranetor.reports.common;

/**
 * The context of a value shown in a visualization: the field, the value shown, the value it
 * came from, and the axis.
 */
public class VisualizationContext
{
    private final String fieldName;
    private final String dataValue;
    private final String originalValue;
    private final int axisIndex;

    public VisualizationContext(String fieldName, String dataValue, int axisIndex)
    {
        this(fieldName, dataValue, dataValue, axisIndex);
    }

    public VisualizationContext(String fieldName, String dataValue, String originalValue, int axisIndex)
    {
        this.fieldName = fieldName;
        this.dataValue = dataValue;
        this.originalValue = originalValue;
        this.axisIndex = axisIndex;
    }

    public String getFieldName()
    {
        return this.fieldName;
    }

    public String getDataValue()
    {
        return this.dataValue;
    }

    public String getOriginalValue()
    {
        return this.originalValue;
    }

    public int getAxisIndex()
    {
        return this.axisIndex;
    }
}
