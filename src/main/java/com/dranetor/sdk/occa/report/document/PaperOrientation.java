package com.dranetor.sdk.occa.report.document;

public enum PaperOrientation
{
    landscape(0),
    portrait(1);

    private final int m_value;

    private PaperOrientation(int value)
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
