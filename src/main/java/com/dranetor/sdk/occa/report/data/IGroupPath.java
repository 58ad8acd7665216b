package com.dranetor.sdk.occa.report.data;

/**
 * The path from the top of a report to one of its groups: at each group level, the group's
 * number or its name.
 */
public interface IGroupPath
{
    public void add(Integer groupNumber);

    public Object getValueItem(int level);

    public int size();

    /**
     * The path as group numbers.
     * @throws NumberFormatException when a level holds a name that is not a number
     */
    public int[] toIntArray();
}
