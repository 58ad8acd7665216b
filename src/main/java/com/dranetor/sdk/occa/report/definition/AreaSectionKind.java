package com.dranetor.sdk.occa.report.definition;

public enum AreaSectionKind
{
    detail(0),
    groupFooter(1),
    groupHeader(2),
    pageFooter(3),
    pageHeader(4),
    reportFooter(5),
    reportHeader(6);

    private final int m_value;

    private AreaSectionKind(int value)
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
