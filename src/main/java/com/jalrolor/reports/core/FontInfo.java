package com.jalrolor.reports.core;

/**
 * A font as the font manager hands it out, with its attributes under the names of a logical font
 * description: italic, underline and strike-out flags, character set, pitch and family.
 */
public class FontInfo extends ReportFont {
    public FontInfo(String name, FontKind kind, FontMode mode, int charSet, int size, boolean italic, boolean underline,
            boolean strikeOut, int weight) {
        super(name, kind, mode, charSet, size, italic, underline, strikeOut, weight);
    }

    public int getCharSet() {
        return getCharSetCode();
    }

    public boolean getItalic() {
        return isItalic();
    }

    public int getPitchAndFamily() {
        return getPrimaryFlag().getValue() | getSecondaryFlag().getValue();
    }

    public boolean getStrikeout() {
        return isStrikeOut();
    }

    public boolean getUnderline() {
        return isUnderline();
    }
}
