package com.jalrolor.reports.grouping;

import com.jalrolor.reports.data.collections.RowList;

/**
 * The others row of a level: it collects the rows that top N or a percentage leaves out.
 */
public class GroupSplit extends GroupRow {
    private final RowList rows = new RowList();

    public GroupSplit(GroupTotaller groupTotaller) {
        super(null, null, groupTotaller);
    }

    public void addRow(GroupRow row) {
        this.rows.add(row);
    }

    public void ensureRowCapacity(int capacity) {
        this.rows.reserve(this.rows.size() + capacity);
    }

    public RowList getRows() {
        return this.rows;
    }

    @Override
    public boolean isOthersGroup() {
        return true;
    }
}
