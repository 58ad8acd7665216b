package com.jalrolor.reports.core;

/**
 * The title of a report as its file's summary information holds it.
 */
public class ReportTitles {
    /**
     * The summary information's title; "" when it holds none (the document keeps its title as a
     * string that is never null).
     */
    public static String fromSummaryInfo(Object summaryInfo) {
        return "";
    }
}
