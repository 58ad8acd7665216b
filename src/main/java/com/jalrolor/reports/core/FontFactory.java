/*
 * Declares how report fonts are made, from a description or from attributes, read from a plain
 * stream or a binary record, written back the same two ways, and resolved.
 */
package com.jalrolor.reports.core;

import com.jalrolor.reports.core.io.BinaryReader;
import com.jalrolor.reports.core.io.BinaryWriter;
import com.jalrolor.reports.core.io.DataWriter;
import com.jalrolor.reports.core.io.InputStreamReader2;

public interface FontFactory {
    ReportFont createFont(FontDescription fontDescription);

    ReportFont createFont(String name, ReportFont.FontKind kind, ReportFont.FontMode mode, int size, boolean italic,
            boolean underline, boolean strikeOut, int weight);

    ReportFont readFont(InputStreamReader2 reader);

    ReportFont readFont(BinaryReader reader);

    /**
     * Gives the font for new attributes, given the current font; FontManager accepts a null
     * current font.
     */
    ReportFont resolveFont(FontDescriptor newFontProperties, ReportFont cachedFont);

    void writeFont(DataWriter writer, ReportFont font);

    void writeFont(BinaryWriter writer, ReportFont font);
}
