package com.dranetor.sdk.occa.report.definition;

public enum ZoomMode
{
    ;

    private final int m_value;

    private ZoomMode(int value)
    {
        m_value = value;
    }

    public int value()
    {
        return m_value;
    }

    public static ZoomMode from_int(int value)
    {
        for (ZoomMode item : values())
        {
            if (item.m_value == value)
                return item;
        }
        throw new IllegalArgumentException("ZoomMode: " + value);
    }

    /**
     * The name with its first letter in upper case, as written to XML.
     */
    public String toString()
    {
        return Character.toUpperCase(name().charAt(0)) + name().substring(1);
    }
}
