package com.jalrolor.reports.queryengine.collections;

import com.jalrolor.reports.queryengine.ConnectionProperty;
import java.util.Iterator;
import com.jalrolor.reports.queryengine.PropertyEntry;

public class PropertyCollection {
    public void add(ConnectionProperty property) {
    }

    public PropertyEntry find(String name) {
        return null;
    }

    public Object getProperty(String text) {
        return null;
    }

    public Iterator iterator() {
        return null;
    }

    public void removeProperty(String text) {
    }
}
