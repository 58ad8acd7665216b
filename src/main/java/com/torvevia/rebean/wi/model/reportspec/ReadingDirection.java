package com.torvevia.rebean.wi.model.reportspec;

public enum ReadingDirection {
    LTR, RTL;

    public static Object fromString(String text) { return null; }

    public String getName() { return null; }
}
