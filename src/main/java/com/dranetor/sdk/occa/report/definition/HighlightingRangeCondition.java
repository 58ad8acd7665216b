package com.dranetor.sdk.occa.report.definition;

/**
 * How a chart highlighting item compares a value with its range, as the report's highlighting
 * items number the comparisons.
 */
public enum HighlightingRangeCondition
{
    equalTo(0),
    notEqualTo(1),
    lessThan(2),
    lessThanOrEqualTo(3),
    greaterThan(4),
    greaterThanOrEqualTo(5),
    between(6),
    notBetween(7);

    private final int m_value;

    private HighlightingRangeCondition(int value)
    {
        m_value = value;
    }

    public int value()
    {
        return m_value;
    }

    public static HighlightingRangeCondition from_int(int value)
    {
        for (HighlightingRangeCondition item : values())
        {
            if (item.m_value == value)
                return item;
        }
        throw new IllegalArgumentException("HighlightingRangeCondition: " + value);
    }
}
