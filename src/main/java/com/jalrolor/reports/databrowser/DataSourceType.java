/*
 * Converts data source types to and from numbers: getValue gives 0 and fromValue gives null.
 */
package com.jalrolor.reports.databrowser;

public class DataSourceType {
    public int getValue() {
        return 0;
    }

    public static DataSourceType fromValue(short value) {
        return null;
    }
}
