package com.torvevia.rebean.wi.model.reportspec;

public enum BreakDuplicateType {
    REPEAT, REMOVE, CENTER;

    /**
     * @return the constant that getName gives the text, or null for a null text
     */
    public static BreakDuplicateType fromString(String text) {
        return text == null ? null : valueOf(text);
    }

    public String getName() {
        return name();
    }
}
