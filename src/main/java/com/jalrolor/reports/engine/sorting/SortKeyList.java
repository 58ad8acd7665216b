package com.jalrolor.reports.engine.sorting;

import java.util.ArrayList;
import java.util.Comparator;
import java.util.List;

/**
 * The keys records are sorted by, in order, with the comparator strings are sorted with.
 * Two lists are equal when they hold equal keys in the same order.
 */
public class SortKeyList {
    private final List keys = new ArrayList();
    private Comparator comparator;

    public void add(SortKey sortKey) {
        this.keys.add(sortKey);
    }

    public void clear() {
        this.keys.clear();
    }

    public SortKey get(int i) {
        return (SortKey) this.keys.get(i);
    }

    public int size() {
        return this.keys.size();
    }

    public Comparator getComparator() {
        return this.comparator;
    }

    public void setComparator(Comparator comparator) {
        this.comparator = comparator;
    }

    @Override
    public boolean equals(Object o) {
        return o instanceof SortKeyList && this.keys.equals(((SortKeyList) o).keys);
    }

    @Override
    public int hashCode() {
        return this.keys.hashCode();
    }
}
