package com.jalrolor.reports.queryengine;

public class RowsetOptions {
    public Object fetchSize;

    public Object maxRecords;

    public Object prefetch;

    public Object uniquePrefetch;

    public Object getDataOptions() {
        return null;
    }
}
