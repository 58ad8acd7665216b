package com.jalrolor.reports.queryengine.collections;

import com.jalrolor.reports.queryengine.ConnectionProperty;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

/**
 * The properties of a connection or a table, in the order they were added, found by name.
 */
public class PropertyCollection implements Iterable<ConnectionProperty> {
    private final List<ConnectionProperty> properties = new ArrayList<ConnectionProperty>();

    public void add(ConnectionProperty property) {
        this.properties.add(property);
    }

    /**
     * The property of the name; null when there is none.
     */
    public ConnectionProperty find(String name) {
        for (ConnectionProperty property : this.properties) {
            if (name.equals(property.getName())) {
                return property;
            }
        }
        return null;
    }

    public Object getProperty(String text) {
        return this.find(text);
    }

    public Iterator<ConnectionProperty> iterator() {
        return this.properties.iterator();
    }

    public void removeProperty(String text) {
        this.properties.remove(this.find(text));
    }
}
