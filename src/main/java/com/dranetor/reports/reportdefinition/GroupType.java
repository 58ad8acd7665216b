/*
 * Names the kinds of group, turned to and from an int by ordinal position.
 */
package com.dranetor.reports.reportdefinition;

public enum GroupType
{
    groupSection;
    public int value()
    {
        return ordinal();
    }

    ;
    public static GroupType from_int(int index)
    {
        return values()[index];
    }
}
