package com.torvevia.i18n.fmtlib;

import java.text.SimpleDateFormat;
import java.util.List;

/**
 * Reads and writes date patterns (see BoPatternString): a section for the value, then one for an
 * undefined value. The first section is a standard date or time style, or a SimpleDateFormat pattern
 * with at least one date or time field.
 */
public class BoDatePatternString extends BoPatternString {

    private final String language;

    private BoDatePatternString(String language) {
        this.language = language;
    }

    /**
     * @return the form of the patterns that documents store, which no language changes
     */
    public static BoDatePatternString createSerialInstance() {
        return new BoDatePatternString(null);
    }

    /**
     * @return the form of the patterns that users of the language read and write
     */
    public static BoDatePatternString createInstance(String language) {
        return new BoDatePatternString(language);
    }

    @Override
    boolean isValid(List<BoToken> section) {
        String text = BoFmtPattern.text(section);
        if (text.isEmpty()) {
            return true;
        }
        if (!hasUnquoted(text, "GyYMLwWdDFEuaHkKhmsSzZX")) {
            return false;
        }
        try {
            new SimpleDateFormat(text);
            return true;
        } catch (IllegalArgumentException e) {
            return false;
        }
    }
}
