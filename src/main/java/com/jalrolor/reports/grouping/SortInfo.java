package com.jalrolor.reports.grouping;

import java.util.Comparator;

/**
 * Finds a row by its group number: compares an Integer group number with a row.
 */
public class SortInfo implements Comparator {
    public int compare(Object o1, Object o2) {
        int n1 = o1 instanceof Integer ? ((Integer) o1).intValue() : ((GroupRow) o1).getGroupNumber();
        int n2 = o2 instanceof Integer ? ((Integer) o2).intValue() : ((GroupRow) o2).getGroupNumber();
        return n1 < n2 ? -1 : (n1 == n2 ? 0 : 1);
    }
}
