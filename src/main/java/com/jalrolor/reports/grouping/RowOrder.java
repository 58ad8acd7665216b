package com.jalrolor.reports.grouping;

public class RowOrder {
    private boolean tieCheck;
    public int compare(GroupRow nextRow, GroupRow previousRow) {
        return 0;
    }

    public void setTieCheck(boolean flag) {
        this.tieCheck = flag;
    }
}
