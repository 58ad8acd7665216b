/*
 * Gives a table's parameters; getParameters returns null, not an empty collection.
 */
package com.jalrolor.reports.queryengine;

import java.util.Collection;

public class DataSourceTable {
    public Collection getParameters() {
        return null;
    }
}
