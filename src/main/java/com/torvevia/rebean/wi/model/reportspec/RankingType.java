package com.torvevia.rebean.wi.model.reportspec;

public enum RankingType {
    TOP, BOTTOM;

    public static Object fromString(String text) { return null; }

    public String getName() { return null; }
}
