package com.torvevia.rebean.wi.model.reportspec;

public enum ReadingDirection {
    LTR, RTL;

    public static Object fromString(String text) { return null; } // TODO(?ARG)

    public String getName() { return null; } // TODO(name)
}
