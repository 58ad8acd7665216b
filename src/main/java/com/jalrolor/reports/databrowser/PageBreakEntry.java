package com.jalrolor.reports.databrowser;

/**
 * A page break known to a processor: its span and its 1-based index, which is the page the
 * span ends on; the span starts on the page before.
 */
public class PageBreakEntry {
    private final PageBreakSpan span;
    private final int index;

    public PageBreakEntry(PageBreakSpan span, int index) {
        this.span = span;
        this.index = index;
    }

    public PageBreakSpan getSpan() {
        return this.span;
    }

    public int getIndex() {
        return this.index;
    }

    public DataPosition getStart() {
        return new DataPosition(this.span.getStart(), this.index - 1);
    }

    public DataPosition getEnd() {
        return new DataPosition(this.span.getEnd(), this.index);
    }

    public int getEndPageIndex() {
        return this.index;
    }

    public boolean isForced() {
        return false;
    }

    public boolean needsAdvance() {
        return false;
    }

    public boolean printsPageFooter(boolean needsRestart) {
        return false;
    }

    public boolean printsPageHeader() {
        return false;
    }
}
