package com.jalrolor.reports.commands;

public enum GroupingType
{
    nonHierarchical,
    serverHierarchy,
    parentFieldHierarchy;

    public Object getCode()
    {
        return null;
    }

    public static GroupingType fromCode(int value)
    {
        return null;
    }
}
