/*
 * Looks tables up by name; find returns null for every name.
 */
package com.jalrolor.reports.queryengine.collections;

public class TableCollection {
    public Object find(String name) {
        return null;
    }
}
