/*
 * Both methods return null: no table link for a field and no rowset parameters.
 */
package com.jalrolor.reports.queryengine;

public class ClientQuery {
    public TableLink createRowsetField(DatabaseField za, boolean flag) {
        return null;
    }

    public RowsetParameters getRowsetParameters() {
        return null;
    }
}
