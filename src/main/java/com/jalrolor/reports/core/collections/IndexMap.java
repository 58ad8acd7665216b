package com.jalrolor.reports.core.collections;

public class IndexMap {
    public Object getKey(int j) {
        return null;
    }

    public int getValue(int j) {
        return 0;
    }

    public int size() {
        return 0;
    }

    public void put(Object object, int value) {
    }
}
