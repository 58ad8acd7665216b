package com.dranetor.sdk.occa.report.definition;

public enum ChartType
{
    group(0),
    detail(1),
    crossTab(2);

    private final int m_value;

    private ChartType(int value)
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
