package com.jalrolor.reports.data.collections;

import com.jalrolor.reports.grouping.GroupLevel;
import com.jalrolor.reports.grouping.GroupRow;
import com.jalrolor.reports.grouping.GroupSplit;
import com.jalrolor.reports.grouping.MergedGroupRow;
import com.jalrolor.reports.grouping.PageInfo;
import com.jalrolor.reports.grouping.RowOrder;

public class RowList {
    private RowOrder order;
    public RowList(RowOrder order) {
        this.order = order;
    }

    public void add(GroupSplit groupSplitter) {
    }

    public int binarySearch(GroupRow row, PageInfo pageInfo) {
        return 0;
    }

    public void clear() {
    }

    public GroupRow get(int index) {
        return null;
    }

    public int getInsertionPoint() {
        return 0;
    }

    public int indexOfSorted(GroupLevel row) {
        return 0;
    }

    public int indexOfSorted(GroupRow row) {
        return 0;
    }

    public void insertAt(int iRow, GroupRow groupRow) {
    }

    public void remove(int value) {
    }

    public void replace(int mergeAt, MergedGroupRow mergedRow) {
    }

    public void reserve(int value) {
    }

    public int size() {
        return 0;
    }

    public void truncate(int value) {
    }

    public RowList() {
    }
}
