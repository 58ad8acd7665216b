package com.jalrolor.reports.F;

/**
 * Stand-in for a class of the version 12 report engine, which is not here. It holds only
 * what the callers use.
 */
public class V12DetailValueGridFormat extends V12ValueGridFormat {
    public boolean isForAllRecords() {
        return false;
    }

    public boolean isForEachRecord() {
        return false;
    }

    public com.jalrolor.reports.F.V12Field getColumnField() {
        return null;
    }
}
