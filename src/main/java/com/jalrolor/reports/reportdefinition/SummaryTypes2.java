/*
 * Groups two enums: whether a summary is hierarchical, and which of four summary kinds applies.
 */
package com.jalrolor.reports.reportdefinition;

public class SummaryTypes2 {
    public static enum HierarchicalSummaryType2 {
        HIERARCHICAL,
        NONE
    }

    public static enum SummaryType2 {
        CUMULATIVE,
        PERCENTAGE,
        RUNNING,
        SUMMARY
    }

}
