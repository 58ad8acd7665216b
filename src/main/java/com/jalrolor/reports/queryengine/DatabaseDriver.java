/*
 * Holds the driver name given to setDriverName; the getter declares QueryEngineException but only
 * returns the field.
 */
package com.jalrolor.reports.queryengine;

public class DatabaseDriver {
    private String driverName;

    public String getDriverName() throws QueryEngineException {
        return this.driverName;
    }

    public void setDriverName(String driverName) {
        this.driverName = driverName;
    }
}
