package com.torvevia.rebean.wi.model.reportspec;

public enum CapType {
    HEADER, BODY, FOOTER;

    public static Object fromString(String text) { return null; }

    public String getName() { return null; }
}
