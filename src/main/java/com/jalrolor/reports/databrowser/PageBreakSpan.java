package com.jalrolor.reports.databrowser;

/**
 * A page break found by the formatter: the position the page starts at and the one it ends at.
 */
public class PageBreakSpan {
    private final RecordPosition start;
    private final RecordPosition end;

    public PageBreakSpan(RecordPosition start, RecordPosition end) {
        this.start = start;
        this.end = end;
    }

    public RecordPosition getStart() {
        return this.start;
    }

    public RecordPosition getEnd() {
        return this.end;
    }
}
