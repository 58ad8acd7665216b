package com.torvevia.i18n.fmtlib;

import java.text.DecimalFormat;
import java.util.List;

/**
 * Reads and writes number patterns (see BoPatternString): up to four sections, for positive,
 * negative, zero and undefined values. The first section must be a number pattern; the others may
 * also be literal text.
 */
public class BoNumberPatternString extends BoPatternString {

    private final String language;

    private BoNumberPatternString(String language) {
        this.language = language;
    }

    /**
     * @return the form of the patterns that documents store, which no language changes
     */
    public static BoNumberPatternString createSerialInstance() {
        return new BoNumberPatternString(null);
    }

    /**
     * @return the form of the patterns that users of the language read and write
     */
    public static BoNumberPatternString createInstance(String language) {
        return new BoNumberPatternString(language);
    }

    @Override
    boolean isValid(List<BoToken> section) {
        String text = BoFmtPattern.text(section);
        return text.isEmpty() || isNumberPattern(text);
    }

    /**
     * @return whether the text is a DecimalFormat pattern with at least one digit
     */
    static boolean isNumberPattern(String text) {
        if (!hasUnquoted(text, "0#")) {
            return false;
        }
        try {
            new DecimalFormat(text);
            return true;
        } catch (IllegalArgumentException e) {
            return false;
        }
    }
}
