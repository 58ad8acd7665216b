package com.jalrolor.reports.core;

/**
 * What a caller asks a font factory for: face name, size in twentieths of a point, weight,
 * italic, underline and strike-out.
 */
public class FontDescription {
    private final String name;
    private final int size;
    private final int weight;
    private final boolean italic;
    private final boolean underline;
    private final boolean strikeOut;

    public FontDescription(String name, int size, int weight, boolean italic, boolean underline, boolean strikeOut) {
        this.name = name;
        this.size = size;
        this.weight = weight;
        this.italic = italic;
        this.underline = underline;
        this.strikeOut = strikeOut;
    }

    public String getName() {
        return this.name;
    }

    public int getSize() {
        return this.size;
    }

    public int getWeight() {
        return this.weight;
    }

    public boolean isItalic() {
        return this.italic;
    }

    public boolean isUnderline() {
        return this.underline;
    }

    public boolean isStrikeOut() {
        return this.strikeOut;
    }
}
