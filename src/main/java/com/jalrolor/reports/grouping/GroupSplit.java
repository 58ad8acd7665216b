package com.jalrolor.reports.grouping;

import com.jalrolor.reports.data.collections.RowList;

public class GroupSplit extends GroupRow {
    private GroupTotaller groupTotaller;
    public GroupSplit(GroupTotaller groupTotaller) {
        this.groupTotaller = groupTotaller;
    }

    public void addRow(GroupRow toDiscard) {
    }

    public void ensureRowCapacity(int value) {
    }

    public RowList getRows() {
        return null;
    }
}
