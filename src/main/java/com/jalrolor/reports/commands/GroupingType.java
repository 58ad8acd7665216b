package com.jalrolor.reports.commands;

public enum GroupingType
{
    nonHierarchical,
    serverHierarchy,
    parentFieldHierarchy;

    public Object getCode()
    {
        return ordinal();
    }

    /**
     * The grouping of a code that getCode gave; a code of none groups without a hierarchy.
     */
    public static GroupingType fromCode(int value)
    {
        for (GroupingType type : values())
        {
            if (type.ordinal() == value)
            {
                return type;
            }
        }
        return nonHierarchical;
    }
}
