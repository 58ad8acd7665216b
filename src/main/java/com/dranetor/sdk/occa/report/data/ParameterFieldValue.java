package com.dranetor.sdk.occa.report.data;

public class ParameterFieldValue implements IParameterFieldValue
{

    private Object m_description;

    public Object getDescription()
    {
        return m_description;
    }
}
