package com.jalrolor.reports.commands;

public enum NameFormat
{
    DEFAULT;

    public Object getCode()
    {
        return ordinal();
    }

    /**
     * The format of a code that getCode gave; a code of no format is the default.
     */
    public static NameFormat fromCode(int value)
    {
        for (NameFormat format : values())
        {
            if (format.ordinal() == value)
            {
                return format;
            }
        }
        return DEFAULT;
    }
}
