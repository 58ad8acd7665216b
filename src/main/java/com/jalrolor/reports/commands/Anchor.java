package com.jalrolor.reports.commands;

public enum Anchor
{
    DEFAULT(0);

    private final int value;

    private Anchor(int value)
    {
        this.value = value;
    }

    public int getValue()
    {
        return this.value;
    }

    /**
     * The anchor stored under the value; null for a value that none has.
     */
    public static Anchor fromValue(int value)
    {
        for (Anchor anchor : values())
        {
            if (anchor.value == value)
            {
                return anchor;
            }
        }
        return null;
    }
}
