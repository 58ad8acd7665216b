package com.priterio.sdk.enums;

/**
 * The ways a grouping by specified values treats the values that no range names, with the codes that report files store.
 */
public enum UnspecifiedValuesType
{
    mergeValues(0),
    discardValues(1),
    separateValues(2);

    private final int value;

    private UnspecifiedValuesType(int value)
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
    public static UnspecifiedValuesType fromInt(int value)
    {
        for (UnspecifiedValuesType item : values())
        {
            if (item.value == value)
            {
                return item;
            }
        }
        return null;
    }
}
