package com.torvevia.i18n.fmtlib;

import java.util.ArrayList;
import java.util.List;
import java.util.Vector;

/**
 * The tokens of a number or date format. Separator tokens split it into sections: for numbers the
 * positive, negative, zero and undefined sections; for dates the value and undefined sections.
 */
public class BoFmtPattern {

    private final boolean date;

    private final Vector<BoToken> tokens = new Vector<BoToken>();

    private BoFmtPattern(boolean date) {
        this.date = date;
    }

    public static BoFmtPattern createNumberInstance() {
        return new BoFmtPattern(false);
    }

    public static BoFmtPattern createDateInstance() {
        return new BoFmtPattern(true);
    }

    public Vector getTokens() {
        return tokens;
    }

    public void push_back(BoToken token) {
        tokens.add(token);
    }

    boolean isDate() {
        return date;
    }

    /**
     * @return the tokens of each section, split at the separators; the last section that a pattern
     *         of this kind has takes all the tokens after it, separators included
     */
    List<List<BoToken>> sections() {
        int max = date ? 2 : 4;
        List<List<BoToken>> sections = new ArrayList<List<BoToken>>();
        sections.add(new ArrayList<BoToken>());
        for (BoToken token : tokens) {
            if (token.value() == BoFmtToken.BO_FT_SEPARATOR && sections.size() < max) {
                sections.add(new ArrayList<BoToken>());
            } else {
                sections.get(sections.size() - 1).add(token);
            }
        }
        return sections;
    }

    /**
     * @return the pattern text of a section's tokens
     */
    static String text(List<BoToken> section) {
        StringBuilder text = new StringBuilder();
        for (BoToken token : section) {
            if (token.value() == BoFmtToken.BO_FT_TEXT) {
                text.append(token.getText());
            }
        }
        return text.toString();
    }
}
