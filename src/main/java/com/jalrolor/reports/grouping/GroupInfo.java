package com.jalrolor.reports.grouping;

public class GroupInfo {
    public Object getChild(int i) {
        return null;
    }

    public int getChildCount() {
        return 0;
    }

    public int getCount() {
        return 0;
    }

    public int getLastIndex() {
        return 0;
    }

    public int getRecordCount() {
        return 0;
    }

    public int getStartIndex(boolean flag) {
        return 0;
    }
}
