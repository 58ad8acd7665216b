package com.jalrolor.reports.databrowser;

public class DataSourceCache {
    public void release(DataSource ds) {
    }
}
