package com.jalrolor.reports.queryengine.collections;

import java.util.Iterator;

public class ParameterCollection {
    public Iterator iterator() {
        return null;
    }
}
