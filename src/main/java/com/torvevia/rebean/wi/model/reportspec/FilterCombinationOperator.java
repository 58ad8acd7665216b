package com.torvevia.rebean.wi.model.reportspec;

public enum FilterCombinationOperator {
    AND, OR;

    public static FilterCombinationOperator fromString(String text) { return null; }
}
