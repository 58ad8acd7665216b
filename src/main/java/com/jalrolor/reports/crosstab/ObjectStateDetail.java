package com.jalrolor.reports.crosstab;

public class ObjectStateDetail {
    public boolean getObjectState() {
        return false;
    }

    public boolean isLinked() {
        return false;
    }
}
