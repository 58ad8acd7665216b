package com.jalrolor.reports.commands;

/**
 * The order in which multi-column details fill the page, by its stored value.
 */
public enum DetailPrintingDirection
{
    ACROSS_THEN_DOWN(0),
    DOWN_THEN_ACROSS(1);

    private final int value;

    private DetailPrintingDirection(int value)
    {
        this.value = value;
    }

    public int value()
    {
        return this.value;
    }

    /**
     * The direction stored under the value; null for a value that none has.
     */
    public static DetailPrintingDirection fromValue(int value)
    {
        for (DetailPrintingDirection direction : values())
        {
            if (direction.value == value)
            {
                return direction;
            }
        }
        return null;
    }
}
