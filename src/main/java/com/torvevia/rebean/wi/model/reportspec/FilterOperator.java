package com.torvevia.rebean.wi.model.reportspec;

public enum FilterOperator {
    EQUAL, NOTEQUAL, GREATER, GREATEROREQUAL, LESS, LESSOREQUAL, BETWEEN, NOTBETWEEN, INLIST, NOTINLIST, ISNULL, ISANY, LIKE, NOTLIKE, BOTH, EXCEPT;

    public static FilterOperator fromString(String text) { return null; }

    public String getName() { return null; }
}
