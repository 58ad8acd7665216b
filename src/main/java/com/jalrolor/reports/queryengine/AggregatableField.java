package com.jalrolor.reports.queryengine;

/**
 * A field whose values the database server can summarize itself.
 */
public class AggregatableField {
    private boolean serverAggregatable;

    public boolean isServerAggregatable() {
        return this.serverAggregatable;
    }

    public void setServerAggregatable(boolean serverAggregatable) {
        this.serverAggregatable = serverAggregatable;
    }
}
