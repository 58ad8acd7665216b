package com.dranetor.sdk.occa.report.document;

public enum PaperSize
{
    useDefault(0),
    paperB4(12),
    paperB5(13),
    user(256);

    private final int m_value;

    private PaperSize(int value)
    {
        m_value = value;
    }

    public int value()
    {
        return m_value;
    }

    public static PaperSize from_int(int value)
    {
        for (PaperSize item : values())
        {
            if (item.m_value == value)
                return item;
        }
        throw new IllegalArgumentException("PaperSize: " + value);
    }

    /**
     * The name with its first letter in upper case, as written to XML.
     */
    public String toString()
    {
        return Character.toUpperCase(name().charAt(0)) + name().substring(1);
    }
}
