/*
 * Maps three grouping kinds to ints by ordinal, so fromInt accepts only 0 to 2.
 */
package com.torvevia.reports.dpom;

public enum GroupingType
{
    nonHierarchical, parentFieldHierarchy, serverHierarchy;
    public static GroupingType fromInt(int value) { return values()[value]; }
    public int value() { return ordinal(); }
}
