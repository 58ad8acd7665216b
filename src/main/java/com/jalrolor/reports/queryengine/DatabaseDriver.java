package com.jalrolor.reports.queryengine;

public class DatabaseDriver {
    public String getDriverName() {
        return null;
    }
}
