package com.jalrolor.reports.commands;

/**
 * The key a format element is written under in its section's replacement list.
 */
public class ElementFormat
{
    private final short value;

    public ElementFormat(short value)
    {
        this.value = value;
    }

    public short getValue()
    {
        return this.value;
    }
}
