/*
 * Plain holder of a start, an end and an entire-report flag.
 */
package com.jalrolor.reports.crosstab;

public class AreaRange {
    public int end;

    public boolean entireReport;

    public int start;
}
