package com.jalrolor.reports.core.collections;

import java.util.ArrayList;
import java.util.List;

/**
 * Keys mapped to indexes, in the order they were put; putting a key again replaces its index in
 * place.
 */
public class IndexMap {
    private final List<Object> keys = new ArrayList<Object>();
    private final List<Integer> values = new ArrayList<Integer>();

    public Object getKey(int j) {
        return this.keys.get(j);
    }

    public int getValue(int j) {
        return this.values.get(j).intValue();
    }

    public int size() {
        return this.keys.size();
    }

    public void put(Object object, int value) {
        int i = this.keys.indexOf(object);
        if (i >= 0) {
            this.values.set(i, Integer.valueOf(value));
        } else {
            this.keys.add(object);
            this.values.add(Integer.valueOf(value));
        }
    }
}
