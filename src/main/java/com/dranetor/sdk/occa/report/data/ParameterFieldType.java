package com.dranetor.sdk.occa.report.data;

public enum ParameterFieldType
{
    connectionParameter(0),
    queryParameter(1),
    storedProcedureParameter(2);

    private final int m_value;

    private ParameterFieldType(int value)
    {
        m_value = value;
    }

    public int value()
    {
        return m_value;
    }

    /**
     * The name with its first letter in upper case, as written to XML.
     */
    public String toString()
    {
        return Character.toUpperCase(name().charAt(0)) + name().substring(1);
    }
}
