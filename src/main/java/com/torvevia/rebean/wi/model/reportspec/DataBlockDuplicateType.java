package com.torvevia.rebean.wi.model.reportspec;

public enum DataBlockDuplicateType {
    KEEP, AGGREGATE;

    public static Object fromString(String text) { return null; }

    public String getName() { return null; }
}
