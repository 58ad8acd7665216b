package com.jalrolor.reports.grouping;

import java.util.Comparator;

public class PageInfo {
    private Comparator comparator;
    public PageInfo(Comparator comparator) {
        this.comparator = comparator;
    }
}
