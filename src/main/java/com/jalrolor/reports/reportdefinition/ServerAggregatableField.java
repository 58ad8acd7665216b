/*
 * Lets a report field be set as aggregatable on the server or not.
 */
package com.jalrolor.reports.reportdefinition;

public interface ServerAggregatableField {
    void setServerAggregatable(boolean serverAggregatable);
}
