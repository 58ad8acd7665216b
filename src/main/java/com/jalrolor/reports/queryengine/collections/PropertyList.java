/*
 * A PropertyCollection that also keeps a boolean given at construction.
 */
package com.jalrolor.reports.queryengine.collections;

public class PropertyList extends PropertyCollection {
    private boolean flag;
    public PropertyList(boolean flag) {
        this.flag = flag;
    }
}
