package com.jalrolor.reports.core;

/**
 * The fonts of a report definition, asked for by description.
 */
public class FontSource extends FontManager {
    public ReportFont getFont(FontDescription fontDescription) {
        return createFont(fontDescription);
    }
}
