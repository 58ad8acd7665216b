package com.jalrolor.reports.grouping;

import java.util.Comparator;

/**
 * Matches the rows of two totallers by their keys, so that rows of the same group merge.
 */
public class PageInfo implements Comparator {
    private final Comparator comparator;

    public PageInfo(Comparator comparator) {
        this.comparator = comparator;
    }

    public int compare(Object o1, Object o2) {
        GroupRow r1 = (GroupRow) o1;
        GroupRow r2 = (GroupRow) o2;
        int c = GroupRow.compareValues(r1.getKey(), r2.getKey(), this.comparator);
        return c != 0 ? c : GroupRow.compareValues(r1.getSecondaryKey(), r2.getSecondaryKey(), this.comparator);
    }
}
