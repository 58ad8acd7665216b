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
}
