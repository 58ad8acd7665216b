package com.jalrolor.reports.core;

public class ReportTitles {
    public static String fromSummaryInfo(Object summaryInfo) {
        return null;
    }
}
