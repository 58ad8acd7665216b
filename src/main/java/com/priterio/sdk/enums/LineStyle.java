package com.priterio.sdk.enums;

/**
 * The line styles of a line, box or border, with the codes that report files store.
 */
public enum LineStyle
{
    noLine(0),
    singleLine(1),
    doubleLine(2),
    dashLine(3),
    dotLine(4);

    private final int value;

    private LineStyle(int value)
    {
        this.value = value;
    }

    public int intValue()
    {
        return value;
    }

    /**
     * The constant with the given code, or null where no constant has it.
     */
    public static LineStyle fromInt(int value)
    {
        for (LineStyle item : values())
        {
            if (item.value == value)
            {
                return item;
            }
        }
        return null;
    }
}
