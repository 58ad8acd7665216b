package com.torvevia.rebean.wi.model.reportspec;

/**
 * A step of a path in the data of a block: the key of an axis expression and its value.
 */
public class DataPathPair {

    private final String key;

    private final String value;

    public DataPathPair(String key, String value) {
        this.key = key;
        this.value = value;
    }

    public String getKey() {
        return key;
    }

    public String getValue() {
        return value;
    }
}
