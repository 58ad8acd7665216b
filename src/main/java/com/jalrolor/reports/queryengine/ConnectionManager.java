/*
 * Looks up connections and makes properties; findConnection and createProperty both return null,
 * whatever arguments they get.
 */
package com.jalrolor.reports.queryengine;

public class ConnectionManager {
    public DbConnection findConnection(DbConnection connection, Object session, boolean flag) {
        return null;
    }

    public ConnectionProperty createProperty() {
        return null;
    }
}
