package com.dranetor.sdk.occa.report.data;

public interface IParameterFieldValue
{

    public Object getDescription();
}
