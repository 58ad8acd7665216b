package com.dranetor.sdk.occa.report.data;

/**
 * A value of a parameter field, discrete or range, with the description shown for it.
 */
public abstract class ParameterFieldValue implements IParameterFieldValue
{

    private String m_description;

    public String getDescription()
    {
        return m_description;
    }

    public void setDescription(String value)
    {
        m_description = value;
    }
}
