package com.priterio.sdk.enums;

/**
 * The ways a paragraph's line spacing is given, with the codes that report files store.
 */
public enum LineSpacingType
{
    multiple(0),
    exact(1);

    private final int value;

    private LineSpacingType(int value)
    {
        this.value = value;
    }

    /**
     * The stored code.
     */
    public int value()
    {
        return value;
    }

    /**
     * The constant with the given code, or null where no constant has it.
     */
    public static LineSpacingType fromInt(int value)
    {
        for (LineSpacingType item : values())
        {
            if (item.value == value)
            {
                return item;
            }
        }
        return null;
    }
}
