/*
 * Codes sort directions, including top and bottom N by count or percentage, as ints. No constant
 * has code 3, so from_int(3) throws IllegalArgumentException like any other unknown code. Names
 * given to from_string must match the capitalized form that toString writes.
 */
package com.dranetor.sdk.occa.report.data;

public enum SortDirection
{
    ascendingOrder(0),
    descendingOrder(1),
    noSort(2),
    topNOrder(4),
    bottomNOrder(5),
    topNPercentage(6),
    bottomNPercentage(7);

    private final int m_value;

    private SortDirection(int value)
    {
        m_value = value;
    }

    public int value()
    {
        return m_value;
    }

    public static SortDirection from_int(int value)
    {
        for (SortDirection item : values())
        {
            if (item.m_value == value)
                return item;
        }
        throw new IllegalArgumentException("SortDirection: " + value);
    }

    /**
     * Reads the name that toString writes.
     */
    public static SortDirection from_string(String s)
    {
        for (SortDirection item : values())
        {
            if (item.toString().equals(s))
                return item;
        }
        throw new IllegalArgumentException("SortDirection: " + s);
    }

    /**
     * The name with its first letter in upper case, as written to XML.
     */
    public String toString()
    {
        // For example, topNPercentage is written as TopNPercentage, which from_string reads back.
        return Character.toUpperCase(name().charAt(0)) + name().substring(1);
    }
}
