/*
 * Holds how the default values of a parameter are to be sorted: a sort method, whether the
 * description is the key, and an optional string comparator. Create leaves the comparator null.
 * CreateStringSortOptions keeps the one it is given, so only string options carry a comparator.
 */
package com.dranetor.reports.reportdefinition;

import java.util.Comparator;

/**
 * How the default values of a parameter are sorted: the method, whether by description, and for
 * strings the comparison that orders them.
 */
public class ParameterValueSortOptions
{
    boolean sortBasedOnDesc;
    SortMethod sortMethod;
    /**
     * Null for options made through Create. Only CreateStringSortOptions or the constructor sets
     * it, and no getter here returns it.
     */
    Comparator<String> stringComparator;

    ParameterValueSortOptions(SortMethod sortMethod, boolean sortBasedOnDesc, Comparator<String> stringComparator)
    {
        this.sortMethod = sortMethod;
        this.sortBasedOnDesc = sortBasedOnDesc;
        this.stringComparator = stringComparator;
    }

    static ParameterValueSortOptions Create(SortMethod sortMethod, boolean sortBasedOnDesc)
    {
        return new ParameterValueSortOptions(sortMethod, sortBasedOnDesc, null);
    }

    public boolean getSortBasedOnDesc()
    {
        return this.sortBasedOnDesc;
    }

    public SortMethod getSortMethod()
    {
        return this.sortMethod;
    }

    public static ParameterValueSortOptions CreateStringSortOptions(SortMethod sortMethod, boolean sortBasedOnDesc, Comparator<String> stringComparator)
    {
        return new ParameterValueSortOptions(sortMethod, sortBasedOnDesc, stringComparator);
    }
}
