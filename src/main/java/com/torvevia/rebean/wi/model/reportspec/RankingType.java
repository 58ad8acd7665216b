package com.torvevia.rebean.wi.model.reportspec;

public enum RankingType {
    TOP, BOTTOM;

    /**
     * @return the constant that getName gives the text, or null for a null text
     */
    public static RankingType fromString(String text) {
        return text == null ? null : valueOf(text);
    }

    public String getName() {
        return name();
    }
}
