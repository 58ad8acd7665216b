package com.jalrolor.reports.core;

/**
 * A font a report part hands out for one use (ReportDocument4.getRecordSource(int)): a report font.
 */
public class RecordSource extends ReportFont {
    public RecordSource(String name, FontKind kind, FontMode mode, int charSet, int size, boolean italic, boolean underline,
            boolean strikeOut, int weight) {
        super(name, kind, mode, charSet, size, italic, underline, strikeOut, weight);
    }
}
