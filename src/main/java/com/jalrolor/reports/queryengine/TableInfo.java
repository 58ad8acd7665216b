package com.jalrolor.reports.queryengine;

import java.util.Collection;

public class TableInfo {
    public String getAlias() {
        return null;
    }

    public ConnectionInfo getConnectionInfo() {
        return null;
    }

    public String getDatabaseName() {
        return null;
    }

    public String getExternalIndexes() {
        return null;
    }

    public Iterable getFields() {
        return null;
    }

    public Object getOptionFlags() {
        return null;
    }

    public String getOverriddenQualifiedName() {
        return null;
    }

    public String getOwnerName() {
        return null;
    }

    /**
     * The table's parameters, ConnectionParameters; callers read them as DataParameters too.
     */
    public Collection getParameters() {
        return null;
    }

    public String[] getQualifiers() {
        return null;
    }

    public TableKind getTableKind() {
        return null;
    }

    public String getTableName() {
        return null;
    }

    public boolean isFlat() {
        return false;
    }

    public boolean isLinkable() {
        return false;
    }
}
