package com.jalrolor.reports.engine.sorting;

import com.jalrolor.reports.commands.ReportField;
import com.jalrolor.reports.commands.SummaryField2;

public class SortField2 {
    private int groupIndex;
    private boolean nested;
    public SortField2.SortDirection2 getDirection() {
        return null;
    }

    public ReportField getField() {
        return null;
    }

    public int getGroupLevel() {
        return 0;
    }

    public boolean isVisible() {
        return false;
    }

    public void setGroupIndex(int tl) {
        this.groupIndex = tl;
    }

    public void setNested(boolean flag) {
        this.nested = flag;
    }

    public void setSummaryField(SummaryField2 sfInner, int levelNumber, int foInner) {
    }

    public enum SortDirection2 {
        PARTIAL,
        RECORD_FLAG,
        SERVER_SIDE,
        SUMMARY_FIELD
    }

    private com.jalrolor.reports.commands.SortDirection2 direction;
    public void setDirection(com.jalrolor.reports.commands.SortDirection2 sortDirection2) {
        this.direction = sortDirection2;
    }
}
