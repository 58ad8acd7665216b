/*
 * Tracks whether a connection is open and holds two property collections, one for the connection
 * and one for its server. The open and close methods only change the state. The database type,
 * server type, manager and table getters return null.
 */
package com.jalrolor.reports.queryengine;

import com.jalrolor.reports.queryengine.collections.PropertyCollection;
import com.jalrolor.reports.queryengine.collections.TableCollection;

public class DbConnection {
    /**
     * Starts CLOSED; only open and close change it, and repeated calls to either leave the same
     * state.
     */
    private ConnectionState state = ConnectionState.CLOSED;
    private final PropertyCollection properties = new PropertyCollection();
    /**
     * Kept apart from properties, so adding a property to one collection does not change the
     * other.
     */
    private final PropertyCollection serverProperties = new PropertyCollection();

    public void close() {
        this.state = ConnectionState.CLOSED;
    }

    public String getDatabaseType() {
        return null;
    }

    public ConnectionManager getManager() {
        return null;
    }

    public PropertyCollection getProperties() {
        return this.properties;
    }

    public PropertyCollection getServerProperties() {
        return this.serverProperties;
    }

    public String getServerType() {
        return null;
    }

    public ConnectionState getState() {
        return this.state;
    }

    public TableCollection getTables() {
        return null;
    }

    /**
     * The options argument is not read; any value opens the connection.
     */
    public void open(int options) {
        this.state = ConnectionState.OPEN;
    }
}
