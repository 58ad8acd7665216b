package com.jalrolor.reports.engine.sorting;

import java.util.Comparator;

public class SortKeyList {
    private Comparator comparator;
    public void add(SortKey sortKey) {
    }

    public void clear() {
    }

    public SortKey get(int i) {
        return null;
    }

    public void setComparator(Comparator comparator) {
        this.comparator = comparator;
    }

    public int size() {
        return 0;
    }
}
