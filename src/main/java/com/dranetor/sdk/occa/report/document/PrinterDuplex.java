/*
 * Maps each duplex setting to a fixed integer code and back, and gives its XML text with the first
 * letter in upper case, such as UseDefault for useDefault.
 */
package com.dranetor.sdk.occa.report.document;

public enum PrinterDuplex
{
    useDefault(0),
    simplex(1),
    vertical(2),
    horizontal(3);

    private final int m_value;

    private PrinterDuplex(int value)
    {
        m_value = value;
    }

    public int value()
    {
        return m_value;
    }

    /**
     * Searches the four values in turn, so any code outside 0 to 3 throws.
     */
    public static PrinterDuplex from_int(int value)
    {
        for (PrinterDuplex item : values())
        {
            if (item.m_value == value)
                return item;
        }
        throw new IllegalArgumentException("PrinterDuplex: " + value);
    }

    /**
     * The name with its first letter in upper case, as written to XML.
     */
    public String toString()
    {
        return Character.toUpperCase(name().charAt(0)) + name().substring(1);
    }
}
