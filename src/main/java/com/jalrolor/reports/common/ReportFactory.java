package com.jalrolor.reports.common;

public class ReportFactory {
    /**
     * A font of the face, family, character set, size (in twips), style and weight.
     */
    public FontSpec create(String name, FontSpec.FontKind kind, FontSpec.CharSet charSet, int size, boolean italic,
            boolean underline, boolean strikeOut, int weight) {
        return new FontSpec(name, kind, charSet, size, italic, underline, strikeOut, weight);
    }
}
