package com.jalrolor.reports.commands;

public enum VerticalAlignment implements EdgeStyle
{
    DEFAULT(0);

    private final int code;

    private VerticalAlignment(int code)
    {
        this.code = code;
    }

    public int getCode()
    {
        return this.code;
    }

    /**
     * The alignment stored under the code; null for a code that none has.
     */
    public static VerticalAlignment fromCode(int code)
    {
        for (VerticalAlignment value : values())
        {
            if (value.code == code)
            {
                return value;
            }
        }
        return null;
    }
}
