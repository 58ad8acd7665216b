package com.torvevia.rebean.wi.model.reportspec;

public enum BreakDuplicateType {
    REPEAT, REMOVE, CENTER;

    public static Object fromString(String text) { return null; }

    public String getName() { return null; }
}
