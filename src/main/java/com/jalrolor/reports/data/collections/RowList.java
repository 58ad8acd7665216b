package com.jalrolor.reports.data.collections;

import com.jalrolor.reports.grouping.GroupRow;
import com.jalrolor.reports.grouping.RowOrder;

import java.util.ArrayList;
import java.util.Comparator;

/**
 * The rows of one group level, kept in the order of their comparator. A search that misses
 * returns -1 and leaves the position where the key belongs in {@link #getInsertionPoint()}.
 */
public class RowList {
    private final ArrayList rows = new ArrayList();
    private final RowOrder order;
    private int insertionPoint;

    public RowList() {
        this(null);
    }

    public RowList(RowOrder order) {
        this.order = order;
    }

    public int size() {
        return this.rows.size();
    }

    public GroupRow get(int index) {
        return (GroupRow) this.rows.get(index);
    }

    public void add(GroupRow row) {
        this.rows.add(row);
    }

    public void insertAt(int index, GroupRow row) {
        this.rows.add(index, row);
    }

    public void replace(int index, GroupRow row) {
        this.rows.set(index, row);
    }

    public void remove(int index) {
        this.rows.remove(index);
    }

    public void clear() {
        this.rows.clear();
    }

    public void reserve(int capacity) {
        this.rows.ensureCapacity(capacity);
    }

    public void truncate(int size) {
        while (this.rows.size() > size) {
            this.rows.remove(this.rows.size() - 1);
        }
    }

    public int getInsertionPoint() {
        return this.insertionPoint;
    }

    /**
     * Binary search for a key (a row or what the comparator takes as its first argument).
     */
    public int binarySearch(Object key, Comparator comparator) {
        int low = 0;
        int high = this.rows.size() - 1;
        while (low <= high) {
            int mid = (low + high) >>> 1;
            int c = comparator.compare(key, this.rows.get(mid));
            if (c == 0) {
                return mid;
            }
            if (c < 0) {
                high = mid - 1;
            } else {
                low = mid + 1;
            }
        }
        this.insertionPoint = low;
        return -1;
    }

    /**
     * The index of the row by the list's order; without an order, by identity.
     */
    public int indexOfSorted(Object row) {
        if (this.order != null) {
            return binarySearch(row, this.order);
        }
        int index = this.rows.indexOf(row);
        this.insertionPoint = index == -1 ? this.rows.size() : index;
        return index;
    }
}
