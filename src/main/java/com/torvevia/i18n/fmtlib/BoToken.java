package com.torvevia.i18n.fmtlib;

/**
 * A token of a format pattern: its kind, and for pattern text the text itself.
 */
public class BoToken {

    private final BoFmtToken value;

    private final String text;

    public BoToken(BoFmtToken value, String text) {
        this.value = value;
        this.text = text;
    }

    public BoFmtToken value() {
        return value;
    }

    /**
     * @return the text of a BO_FT_TEXT token, else null
     */
    public String getText() {
        return text;
    }
}
