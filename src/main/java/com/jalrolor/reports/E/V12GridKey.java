package com.jalrolor.reports.E;


/**
 * Stand-in for a class of the version 12 report engine, which is not here. It holds only
 * what the callers use.
 */
public class V12GridKey {
    public int getRecordNumber() {
        return 0;
    }

    public com.jalrolor.reports.F.V12ReportObject getReportObject() {
        return null;
    }
}
