package com.jalrolor.reports.core;

/**
 * The attributes that tell fonts apart: face name, size in twentieths of a point, weight (400
 * normal, 700 bold), italic and underline. The style combines bold (1, a weight above 400) and
 * italic (2).
 */
public class FontDescriptor implements com.jalrolor.reports.common.LayoutInfo {
    public final String name;
    public final int size;
    public final int weight;
    private final boolean italic;
    private final boolean underline;

    public FontDescriptor(String name, int size, int weight, boolean italic, boolean underline) {
        this.name = name;
        this.size = size;
        this.weight = weight;
        this.italic = italic;
        this.underline = underline;
    }

    public Style getStyle() {
        int value = 0;
        if (this.weight > 400) {
            value |= 1;
        }
        if (this.italic) {
            value |= 2;
        }
        return new Style(value);
    }

    public boolean isItalic() {
        return this.italic;
    }

    public boolean hasUnderline() {
        return this.underline;
    }

    public boolean isUnderline() {
        return this.underline;
    }

    /**
     * The style bits of a font: 1 bold, 2 italic.
     */
    public static final class Style {
        private final int value;

        Style(int value) {
            this.value = value;
        }

        public int getValue() {
            return this.value;
        }
    }
}
