package com.jalrolor.reports.grouping;

public class MergedGroupRow extends GroupRow {
    public void merge(GroupRow myRow) {
    }

    private Object key;
    private Object secondaryKey;
    private GroupTotaller groupTotaller;
    public MergedGroupRow(Object key, Object secondaryKey, GroupTotaller groupTotaller) {
        this.key = key;
        this.secondaryKey = secondaryKey;
        this.groupTotaller = groupTotaller;
    }
}
