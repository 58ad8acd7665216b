package com.jalrolor.reports.common.settings;

public class V12GlobalSettings {
    public static Object getInstance() {
        return null;
    }
}
