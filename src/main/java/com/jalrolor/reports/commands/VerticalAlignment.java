package com.jalrolor.reports.commands;

/**
 * The codes that a highlighting item's record holds in the place of its vertical alignment: the
 * default, then the font styles that the item gives the field.
 */
public enum VerticalAlignment implements EdgeStyle
{
    DEFAULT(0),
    REGULAR(1),
    ITALIC(2),
    BOLD(3),
    BOLD_ITALIC(4);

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
