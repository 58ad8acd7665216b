package com.jalrolor.reports.common;

import com.jalrolor.reports.core.ReportFont;

/**
 * A font as a report factory makes it: a report font of a family (FontKind) and a character set.
 */
public class FontSpec extends ReportFont {
    /**
     * The character set of a font, by its code; DEFAULT (1) takes the face's own set.
     */
    public static enum CharSet {
        DEFAULT(1);

        private final int value;

        private CharSet(int value) {
            this.value = value;
        }

        public int getValue() {
            return this.value;
        }
    }

    public FontSpec(String name, FontKind kind, CharSet charSet, int size, boolean italic, boolean underline,
            boolean strikeOut, int weight) {
        super(name, kind, FontMode.STANDARD, charSet.getValue(), size, italic, underline, strikeOut, weight);
    }
}
