package com.torvevia.reports.dpom.processingplan;

/**
 * A group of the processing plan: its options and its level in the report's group tree.
 */
public class Group
{
    private final GroupOptions groupOptions;
    private final int groupLevel;

    public Group(GroupOptions groupOptions, int groupLevel)
    {
        this.groupOptions = groupOptions;
        this.groupLevel = groupLevel;
    }

    public int getGroupLevel()
    {
        return groupLevel;
    }

    public GroupOptions getGroupOptions()
    {
        return groupOptions;
    }
}
