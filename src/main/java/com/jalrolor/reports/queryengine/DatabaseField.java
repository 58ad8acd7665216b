package com.jalrolor.reports.queryengine;

public class DatabaseField {
    public String getFullName() {
        return null;
    }

    public String getName() {
        return null;
    }

    public boolean getValueType() {
        return false;
    }
}
