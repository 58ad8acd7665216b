package com.jalrolor.reports.grouping;

import java.util.Comparator;

/**
 * The order of the rows of a level by their keys. With the tie check on, rows whose keys
 * are equal compare as ties.
 */
public class RowOrder implements Comparator {
    private boolean tieCheck;

    public int compare(Object o1, Object o2) {
        int c = GroupRow.compareValues(((GroupRow) o1).getKey(), ((GroupRow) o2).getKey());
        if (c != 0 || this.tieCheck) {
            return c;
        }
        return GroupRow.compareValues(((GroupRow) o1).getSecondaryKey(), ((GroupRow) o2).getSecondaryKey());
    }

    public void setTieCheck(boolean flag) {
        this.tieCheck = flag;
    }
}
