package com.priterio.sdk.enums;

/**
 * The orders in which multi-column details are printed, with the codes that report files store.
 */
public enum DetailPrintingDirection
{
    acrossThenDown(0),
    downThenAcross(1);

    private final int value;

    private DetailPrintingDirection(int value)
    {
        this.value = value;
    }

    /**
     * The constant with the given code, or null where no constant has it.
     */
    public static DetailPrintingDirection fromInt(int value)
    {
        for (DetailPrintingDirection item : values())
        {
            if (item.value == value)
            {
                return item;
            }
        }
        return null;
    }
}
