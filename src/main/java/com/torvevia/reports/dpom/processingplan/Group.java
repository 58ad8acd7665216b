package com.torvevia.reports.dpom.processingplan;

public class Group
{
    public int getGroupLevel() { return 0; }
    public GroupOptions getGroupOptions() { return null; }
    public Group(GroupOptions groupOptions, int value) {
        this.groupOptions = groupOptions;
        this.value = value;
    }
    private GroupOptions groupOptions;
    private int value;
}
