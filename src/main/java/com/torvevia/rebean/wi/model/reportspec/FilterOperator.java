package com.torvevia.rebean.wi.model.reportspec;

public enum FilterOperator {
    EQUAL, NOTEQUAL, GREATER, GREATEROREQUAL, LESS, LESSOREQUAL, BETWEEN, NOTBETWEEN, INLIST, NOTINLIST, ISNULL, ISANY, LIKE, NOTLIKE, BOTH, EXCEPT;

    /**
     * @return the constant that getName gives the text, or null for a null text
     */
    public static FilterOperator fromString(String text) {
        return text == null ? null : valueOf(text);
    }

    public String getName() {
        return name();
    }
}
