package com.dranetor.sdk.occa.report.lib;

public enum ReportObjectKind
{
    field(0),
    picture(1),
    text(2);

    private final int m_value;

    private ReportObjectKind(int value)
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
