/*
 * Builds the path level by level, from an int array or through add, and gives it back as items by
 * level, a count, an int array or a slash-separated string.
 */
package com.dranetor.sdk.occa.report.data;

import java.util.ArrayList;
import java.util.List;

/**
 * A group path: the group number or name of each level, from the top.
 */
public class GroupPath implements IGroupPath
{
    private final List<Object> m_valueItems = new ArrayList<Object>();

    public GroupPath()
    {
    }

    public GroupPath(int[] groupNumbers)
    {
        for (int number : groupNumbers)
            m_valueItems.add(Integer.valueOf(number));
    }

    public void add(Integer groupNumber)
    {
        m_valueItems.add(groupNumber);
    }

    public Object getValueItem(int level)
    {
        return m_valueItems.get(level);
    }

    public int size()
    {
        return m_valueItems.size();
    }

    public int[] toIntArray()
    {
        int[] result = new int[m_valueItems.size()];
        for (int i = 0; i < result.length; i++)
        {
            Object item = m_valueItems.get(i);
            // Numbers are taken as they are; any other item is parsed from its string form, which
            // throws NumberFormatException unless that form is an integer.
            result[i] = item instanceof Number ? ((Number) item).intValue() : Integer.parseInt(String.valueOf(item));
        }
        return result;
    }

    public String toString()
    {
        StringBuilder buffer = new StringBuilder();
        // A slash goes before each level, so levels 0 then 2 give "/0/2" and an empty path gives
        // an empty string.
        for (Object item : m_valueItems)
            buffer.append('/').append(item);
        return buffer.toString();
    }
}
