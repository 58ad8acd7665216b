package com.jalrolor.reports.commands;

/**
 * The condition a chart highlight puts on a field value, by the code an archive holds: 0 to 5
 * compare the value with the left endpoint, 6 and 7 test whether it lies between the endpoints or
 * outside them. An item's range lies between its endpoints unless it says otherwise.
 */
public enum HighlightRangeCondition
{
    EQUAL_TO,
    NOT_EQUAL_TO,
    LESS_THAN,
    LESS_THAN_OR_EQUAL_TO,
    GREATER_THAN,
    GREATER_THAN_OR_EQUAL_TO,
    BETWEEN,
    NOT_BETWEEN;

    public static final HighlightRangeCondition DEFAULT = BETWEEN;

    public int getValue()
    {
        return ordinal();
    }

    /**
     * Null for a code that names no condition.
     */
    public static HighlightRangeCondition fromCode(int code)
    {
        HighlightRangeCondition[] all = values();
        return code >= 0 && code < all.length ? all[code] : null;
    }

    public static HighlightRangeCondition fromValue(int value)
    {
        return fromCode(value);
    }
}
