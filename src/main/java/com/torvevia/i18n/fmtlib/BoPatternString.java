package com.torvevia.i18n.fmtlib;

import java.util.Locale;

/**
 * The text form of format patterns, shared by number and date patterns. Sections are separated by
 * ';'. A name in brackets is a color, such as [Red] or [DarkBlue], or a standard date or time style,
 * such as [DateFull] or [DatetimeInput]: the name of the token without its BO_FT_ or BO_FT_CLR_
 * prefix, in any case, underscores left out. Anything else is pattern text, in the syntax of
 * java.text.DecimalFormat or java.text.SimpleDateFormat; text in single quotes is literal.
 */
abstract class BoPatternString {

    /**
     * @return the token whose name the text in brackets gives, or null
     */
    static BoFmtToken named(String name) {
        String key = name.replace("_", "").replace(" ", "").toLowerCase(Locale.ENGLISH);
        for (BoFmtToken token : BoFmtToken.values()) {
            if (token == BoFmtToken.BO_FT_ERROR || token == BoFmtToken.BO_FT_SEPARATOR || token == BoFmtToken.BO_FT_TEXT) {
                continue;
            }
            if (key.equals(shortName(token).toLowerCase(Locale.ENGLISH))) {
                return token;
            }
        }
        return null;
    }

    static boolean isColor(BoFmtToken token) {
        return token.name().startsWith("BO_FT_CLR_");
    }

    /**
     * @return the name of the token as it is written in brackets: BO_FT_CLR_DARK_RED gives DarkRed
     */
    static String shortName(BoFmtToken token) {
        String name = token.name().substring(isColor(token) ? "BO_FT_CLR_".length() : "BO_FT_".length());
        StringBuilder result = new StringBuilder();
        for (String part : name.split("_")) {
            result.append(part.charAt(0)).append(part.substring(1).toLowerCase(Locale.ENGLISH));
        }
        return result.toString();
    }

    /**
     * Reads the text into the pattern's tokens. The text is a valid pattern when its first section
     * is; else the pattern gets an error token first.
     *
     * @return false when there is no text to read
     */
    public boolean parse(String text, BoFmtPattern pattern) {
        if (text == null) {
            return false;
        }
        StringBuilder current = new StringBuilder();
        boolean quoted = false;
        for (int i = 0; i < text.length(); i++) {
            char c = text.charAt(i);
            if (c == '\'') {
                quoted = !quoted;
                current.append(c);
            } else if (!quoted && c == ';') {
                flush(current, pattern);
                pattern.push_back(new BoToken(BoFmtToken.BO_FT_SEPARATOR, null));
            } else if (!quoted && c == '[' && text.indexOf(']', i) > i) {
                int end = text.indexOf(']', i);
                BoFmtToken token = named(text.substring(i + 1, end));
                if (token == null || (!pattern.isDate() && !isColor(token))) {
                    current.append(c);
                    continue;
                }
                flush(current, pattern);
                pattern.push_back(new BoToken(token, null));
                i = end;
            } else {
                current.append(c);
            }
        }
        flush(current, pattern);
        if (!pattern.getTokens().isEmpty() && !isValid(pattern.sections().get(0))) {
            pattern.getTokens().add(0, new BoToken(BoFmtToken.BO_FT_ERROR, null));
        }
        return true;
    }

    private static void flush(StringBuilder current, BoFmtPattern pattern) {
        if (current.length() > 0) {
            pattern.push_back(new BoToken(BoFmtToken.BO_FT_TEXT, current.toString()));
            current.setLength(0);
        }
    }

    /**
     * @return whether the first section of a pattern is one of this kind
     */
    abstract boolean isValid(java.util.List<BoToken> section);

    /**
     * @return the text of the pattern, which parse reads back into the same tokens
     */
    public String toString(BoFmtPattern pattern) {
        StringBuilder text = new StringBuilder();
        for (Object o : pattern.getTokens()) {
            BoToken token = (BoToken) o;
            switch (token.value()) {
                case BO_FT_TEXT:
                    text.append(token.getText());
                    break;
                case BO_FT_SEPARATOR:
                    text.append(';');
                    break;
                case BO_FT_ERROR:
                    break;
                default:
                    text.append('[').append(shortName(token.value())).append(']');
                    break;
            }
        }
        return text.toString();
    }

    /**
     * @return whether the text has one of the characters outside single quotes
     */
    static boolean hasUnquoted(String text, String characters) {
        boolean quoted = false;
        for (int i = 0; i < text.length(); i++) {
            char c = text.charAt(i);
            if (c == '\'') {
                quoted = !quoted;
            } else if (!quoted && characters.indexOf(c) >= 0) {
                return true;
            }
        }
        return false;
    }

    /**
     * @return the text without its quotes
     */
    static String unquote(String text) {
        StringBuilder result = new StringBuilder();
        for (int i = 0; i < text.length(); i++) {
            char c = text.charAt(i);
            if (c == '\'') {
                if (i + 1 < text.length() && text.charAt(i + 1) == '\'') {
                    result.append(c);
                    i++;
                }
            } else {
                result.append(c);
            }
        }
        return result.toString();
    }
}
