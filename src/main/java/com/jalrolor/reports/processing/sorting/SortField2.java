package com.jalrolor.reports.processing.sorting;

public class SortField2 {
    public enum SortDirection2 {
        NONE,
        PARTIAL,
        RECORD_FLAG,
        SERVER_SIDE,
        SUMMARY_FIELD
    }

    private Integer sortIndex;
    public SortDirection2 getDirection() {
        return null;
    }

    public int getSortIndex() {
        return 0;
    }

    public Object getSummaryField() {
        return null;
    }

    public void setSortIndex(int i) {
        this.sortIndex = i;
    }

    public void setSortIndex(Integer integer) {
        this.sortIndex = integer;
    }

    private com.jalrolor.reports.commands.SortDirection2 direction;
    public void setDirection(com.jalrolor.reports.commands.SortDirection2 sortDirection2) {
        this.direction = sortDirection2;
    }
}
