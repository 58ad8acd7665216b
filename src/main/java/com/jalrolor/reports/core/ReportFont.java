package com.jalrolor.reports.core;

import java.awt.Font;

/**
 * A font of a report: its descriptor, strike-out, the family (kind) and pitch (mode) that a
 * substitute face is chosen by, and the character set. Fonts are values: two fonts with the same
 * attributes are equal.
 */
public class ReportFont extends FontDescriptor {
    private final boolean strikeOut;
    private final FontKind kind;
    private final FontMode mode;
    private final int charSet;

    public ReportFont(String name, FontKind kind, FontMode mode, int charSet, int size, boolean italic, boolean underline,
            boolean strikeOut, int weight) {
        super(name, size, weight, italic, underline);
        this.strikeOut = strikeOut;
        this.kind = kind == null ? FontKind.STANDARD : kind;
        this.mode = mode == null ? FontMode.STANDARD : mode;
        this.charSet = charSet;
    }

    /**
     * The AWT font of the same face, style and size (in whole points).
     */
    public Font getBaseFont() {
        int style = Font.PLAIN;
        if (this.weight > 400) {
            style |= Font.BOLD;
        }
        if (isItalic()) {
            style |= Font.ITALIC;
        }
        return new Font(this.name, style, this.size / 20);
    }

    public FontDescriptor getDescriptor() {
        return this;
    }

    public String getName() {
        return this.name;
    }

    /**
     * The family: the high bits of the pitch-and-family byte.
     */
    public FontKind getPrimaryFlag() {
        return this.kind;
    }

    /**
     * The pitch: the low bits of the pitch-and-family byte.
     */
    public FontMode getSecondaryFlag() {
        return this.mode;
    }

    int getCharSetCode() {
        return this.charSet;
    }

    public int getSize() {
        return this.size;
    }

    public int getWeight() {
        return this.weight;
    }

    public boolean isStrikeOut() {
        return this.strikeOut;
    }

    @Override
    public boolean equals(Object o) {
        if (o == this) {
            return true;
        }
        if (!(o instanceof ReportFont)) {
            return false;
        }
        ReportFont font = (ReportFont) o;
        return (this.name == null ? font.name == null : this.name.equals(font.name)) && this.size == font.size
                && this.weight == font.weight && isItalic() == font.isItalic() && isUnderline() == font.isUnderline()
                && this.strikeOut == font.strikeOut && this.kind == font.kind && this.mode == font.mode
                && this.charSet == font.charSet;
    }

    @Override
    public int hashCode() {
        int result = this.name == null ? 0 : this.name.hashCode();
        result = 31 * result + this.size;
        result = 31 * result + this.weight;
        result = 31 * result + getStyle().getValue();
        result = 31 * result + (isUnderline() ? 1 : 0);
        result = 31 * result + (this.strikeOut ? 1 : 0);
        result = 31 * result + this.kind.getValue() + this.mode.getValue();
        return 31 * result + this.charSet;
    }

    /**
     * The family of a font, as the high four bits of the pitch-and-family byte.
     */
    public static enum FontKind {
        STANDARD(0),
        ROMAN(16),
        SWISS(32),
        MODERN(48),
        SCRIPT(64),
        DECORATIVE(80);

        private final int value;

        private FontKind(int value) {
            this.value = value;
        }

        public int getValue() {
            return this.value;
        }

        /**
         * The family of a pitch-and-family code; the pitch bits are ignored, unknown families are
         * standard.
         */
        public static FontKind fromValue(int value) {
            for (FontKind kind : values()) {
                if (kind.value == (value & 0xf0)) {
                    return kind;
                }
            }
            return STANDARD;
        }
    }

    /**
     * The pitch of a font, as the low bits of the pitch-and-family byte.
     */
    public static enum FontMode {
        STANDARD(0),
        FIXED(1),
        VARIABLE(2);

        private final int value;

        private FontMode(int value) {
            this.value = value;
        }

        public int getValue() {
            return this.value;
        }

        public static FontMode fromValue(int value) {
            for (FontMode mode : values()) {
                if (mode.value == (value & 0x0f)) {
                    return mode;
                }
            }
            return STANDARD;
        }
    }
}
