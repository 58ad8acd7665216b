package com.jalrolor.reports.queryengine;

/**
 * How a rowset is fetched: at most maxRecords records, fetchSize at a time, whether records are
 * fetched ahead (prefetch) and whether that prefetch may rely on unique values; with the data
 * options the query's settings are applied to.
 */
public class RowsetOptions {
    public int fetchSize;

    public int maxRecords;

    public boolean prefetch;

    public boolean uniquePrefetch;

    private final DataOptions dataOptions = new DataOptions();

    public DataOptions getDataOptions() {
        return this.dataOptions;
    }

    /**
     * The data option settings of the query the rowset is created for.
     */
    public static class DataOptions {
        private Object settings;

        public void apply(Object settings) {
            this.settings = settings;
        }
    }
}
