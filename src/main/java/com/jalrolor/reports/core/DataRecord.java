package com.jalrolor.reports.core;

public class DataRecord {
    public int getHeight() {
        return 0;
    }
}
