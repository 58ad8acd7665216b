package com.dranetor.sdk.occa.report.data;

public interface IParameterFieldDiscreteValue
{

    public Object getAncestors();

    public Object getDescription();

    public Object getDisplayValue();

    public Object getValue();
}
