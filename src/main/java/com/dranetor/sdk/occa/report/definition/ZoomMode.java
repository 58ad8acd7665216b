package com.dranetor.sdk.occa.report.definition;

/**
 * How a report fits the page when it opens, by the codes of the report commands' fit modes.
 */
public enum ZoomMode
{
    fitBothSides(0),
    fitOneSide(1),
    fitFullSize(2);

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
