/*
 * Names a table; getName returns null for every instance.
 */
package com.jalrolor.reports.queryengine;

public class Table {
    public String getName() {
        return null;
    }
}
