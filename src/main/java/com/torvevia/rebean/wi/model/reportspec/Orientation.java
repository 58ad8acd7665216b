package com.torvevia.rebean.wi.model.reportspec;

public enum Orientation {
    PORTRAIT, LANDSCAPE;

    /**
     * @return the constant of that name, or null for a null text
     */
    public static Orientation fromString(String text) {
        return text == null ? null : valueOf(text);
    }
}
