package com.jalrolor.reports.commands;

public enum HorizontalAlignment implements CellAlignment
{
    DEFAULT(0);

    private final int code;

    private HorizontalAlignment(int code)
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
    public static HorizontalAlignment fromCode(int code)
    {
        for (HorizontalAlignment value : values())
        {
            if (value.code == code)
            {
                return value;
            }
        }
        return null;
    }
}
