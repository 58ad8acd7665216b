package com.torvevia.rebean.wi.model.reportspec;

public enum Orientation {
    PORTRAIT, LANDSCAPE;

    public static Object fromString(String text) { return null; }
}
