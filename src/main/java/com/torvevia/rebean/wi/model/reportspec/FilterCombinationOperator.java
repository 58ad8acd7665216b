package com.torvevia.rebean.wi.model.reportspec;

public enum FilterCombinationOperator {
    AND, OR;

    /**
     * @return the constant that getName gives the text, or null for a null text
     */
    public static FilterCombinationOperator fromString(String text) {
        return text == null ? null : valueOf(text);
    }
}
