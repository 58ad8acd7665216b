package com.priterio.sdk.enums;

/**
 * The kinds of hyperlink that a report object carries, with the codes that report files store.
 */
public enum HyperlinkType
{
    undefined(0);

    private final int value;

    private HyperlinkType(int value)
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
    public static HyperlinkType fromInt(int value)
    {
        for (HyperlinkType item : values())
        {
            if (item.value == value)
            {
                return item;
            }
        }
        return null;
    }
}
