package com.jalrolor.reports.core.config;

public class V12GlobalSettings {
    public Object getConfiguration() {
        return null;
    }

    public static V12GlobalSettings getInstance() {
        return null;
    }
}
