package com.priterio.sdk.enums;

/**
 * The horizontal alignments of a report object or paragraph, with the codes that report files store.
 */
public enum AlignmentType
{
    defaultAligned(0),
    left(1),
    centred(2),
    right(3),
    justified(4),
    decimal(5);

    private final int value;

    private AlignmentType(int value)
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
    public static AlignmentType fromInt(int value)
    {
        for (AlignmentType item : values())
        {
            if (item.value == value)
            {
                return item;
            }
        }
        return null;
    }
}
