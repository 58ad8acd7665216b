package com.dranetor.sdk.occa.report.data;

/**
 * A parameter value spanning a range: begin and end values, the text shown for each, and the bound
 * type at each end.
 */
public interface IParameterFieldRangeValue extends IParameterFieldValue
{

    public Object getBeginValue();

    public Object getDisplayBeginValue();

    public Object getDisplayEndValue();

    public Object getEndValue();

    public RangeValueBoundType getLowerBoundType();

    public RangeValueBoundType getUpperBoundType();
}
