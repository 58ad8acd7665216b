package com.torvevia.rebean.wi.model.reportspec;

public enum DataHide {
    NEVER, IFEMPTY;

    public static DataHide fromString(String text) { return null; }

    public String getName() { return null; }
}
