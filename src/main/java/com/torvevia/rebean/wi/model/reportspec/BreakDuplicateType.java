package com.torvevia.rebean.wi.model.reportspec;

public enum BreakDuplicateType {
    REPEAT, REMOVE, CENTER;

    public static Object fromString(String text) { return null; } // TODO(?ARG)

    public String getName() { return null; } // TODO(name)
}
