package com.priterio.sdk.enums;

/**
 * The reading orders of a paragraph, with the codes that report files store.
 */
public enum ReadingOrderType
{
    leftToRightOrder(0),
    rightToLeftOrder(1);

    private final int value;

    private ReadingOrderType(int value)
    {
        this.value = value;
    }

    /**
     * The constant with the given code, or null where no constant has it.
     */
    public static ReadingOrderType fromInt(int value)
    {
        for (ReadingOrderType item : values())
        {
            if (item.value == value)
            {
                return item;
            }
        }
        return null;
    }
}
