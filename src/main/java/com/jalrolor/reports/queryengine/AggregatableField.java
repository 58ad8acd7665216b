package com.jalrolor.reports.queryengine;

public class AggregatableField {
    public boolean isServerAggregatable() {
        return false;
    }
}
