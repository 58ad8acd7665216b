package com.priterio.sdk.enums;

/**
 * The ways an OLAP member field is shown, with the codes that report files store.
 */
public enum MemberDisplayType
{
    key(0);

    private final int value;

    private MemberDisplayType(int value)
    {
        this.value = value;
    }

    /**
     * The constant with the given code, or null where no constant has it.
     */
    public static MemberDisplayType fromInt(int value)
    {
        for (MemberDisplayType item : values())
        {
            if (item.value == value)
            {
                return item;
            }
        }
        return null;
    }
}
