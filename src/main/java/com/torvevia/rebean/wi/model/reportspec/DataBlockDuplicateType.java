package com.torvevia.rebean.wi.model.reportspec;

public enum DataBlockDuplicateType {
    KEEP, AGGREGATE;

    /**
     * @return the constant that getName gives the text, or null for a null text
     */
    public static DataBlockDuplicateType fromString(String text) {
        return text == null ? null : valueOf(text);
    }

    public String getName() {
        return name();
    }
}
