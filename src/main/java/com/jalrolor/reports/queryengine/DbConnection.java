package com.jalrolor.reports.queryengine;

import com.jalrolor.reports.queryengine.collections.PropertyCollection;
import com.jalrolor.reports.queryengine.collections.TableCollection;

public class DbConnection {
    public void close() {
    }

    public String getDatabaseType() {
        return null;
    }

    public ConnectionManager getManager() {
        return null;
    }

    public PropertyCollection getProperties() {
        return null;
    }

    public Object getServerProperties() {
        return null;
    }

    public String getServerType() {
        return null;
    }

    public boolean getState() {
        return false;
    }

    public TableCollection getTables() {
        return null;
    }

    public void open(int options) {
    }
}
