package com.jalrolor.reports.E;

import java.util.List;

/**
 * Stand-in for a class of the version 12 report engine, which is not here. It holds only
 * what the callers use.
 */
public class V12DataSource {

    /**
     * An object's entry: the print-time record number it was saved at, and the object.
     */
    public static class ObjectEntry {
        public int recordNumber;
        public com.jalrolor.reports.F.V12ReportObject reportObject;
    }

    public com.jalrolor.reports.F.V12ValueGrid getValueGrid(com.jalrolor.reports.F.V12CrossTab crossTab, int printTimeRecordNumber) {
        return null;
    }

    public com.jalrolor.reports.F.V12ValueGrid getValueGrid(com.jalrolor.reports.F.V12Chart chart, int printTimeRecordNumber) {
        return null;
    }

    public List<com.jalrolor.reports.E.V12GridKey> getGridKeys() {
        return null;
    }

    public List<com.jalrolor.reports.E.V12DataSource.ObjectEntry> getObjectEntries() {
        return null;
    }
}
