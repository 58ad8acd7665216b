package com.jalrolor.reports.grouping;

import com.dranetor.reports.common.value.CrystalValue;
import java.util.Comparator;

/**
 * Keys of records looked up among the rows of a level that stay sorted by key.
 */
public class RowSetFactory implements Comparator {

    /**
     * The primary and secondary key of a record.
     */
    public static class Key {
        final CrystalValue key;
        final CrystalValue secondaryKey;

        Key(CrystalValue key, CrystalValue secondaryKey) {
            this.key = key;
            this.secondaryKey = secondaryKey;
        }
    }

    private final Comparator comparator;

    public RowSetFactory(Comparator comparator) {
        this.comparator = comparator;
    }

    public RowSetFactory.Key createKey(CrystalValue key, CrystalValue secondarySortValue) {
        return new Key(key, secondarySortValue);
    }

    public int compare(Object o1, Object o2) {
        Key k = (Key) o1;
        GroupRow row = (GroupRow) o2;
        int c = GroupRow.compareValues(k.key, row.getKey(), this.comparator);
        return c != 0 ? c : GroupRow.compareValues(k.secondaryKey, row.getSecondaryKey(), this.comparator);
    }
}
