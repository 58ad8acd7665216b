package com.dranetor.sdk.occa.report.data;

public enum CatalogType
{
    folder(0),
    procedure(1),
    synonym(2),
    systemTable(3),
    table(4),
    view(5);

    private final int m_value;

    private CatalogType(int value)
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
