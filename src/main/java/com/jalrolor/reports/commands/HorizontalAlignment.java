package com.jalrolor.reports.commands;

/**
 * The codes that a highlighting item's record holds in the place of its alignment: the default,
 * then the borders that the item draws round the field.
 */
public enum HorizontalAlignment implements CellAlignment
{
    DEFAULT(0),
    NO_BORDER(1),
    SINGLE_BOX(2),
    DOUBLE_BOX(3),
    SINGLE_UNDERLINE(4),
    DOUBLE_UNDERLINE(5),
    SINGLE_OVERLINE(6),
    DOUBLE_OVERLINE(7),
    SINGLE_BOX_DOUBLE_UNDERLINE(8);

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
