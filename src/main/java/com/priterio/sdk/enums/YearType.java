package com.priterio.sdk.enums;

/**
 * The ways a date field shows its year, with the codes that report files store.
 */
public enum YearType
{
    longYear(1);

    private final int value;

    private YearType(int value)
    {
        this.value = value;
    }

    /**
     * The constant with the given code, or null where no constant has it.
     */
    public static YearType fromInt(int value)
    {
        for (YearType item : values())
        {
            if (item.value == value)
            {
                return item;
            }
        }
        return null;
    }
}
