package com.jalrolor.reports.databrowser;

public class PageBreakEntry {
    private PageBreakSpan endSpan;
    private int value;
    public PageBreakEntry(PageBreakSpan endSpan, int value) {
        this.endSpan = endSpan;
        this.value = value;
    }

    public DataPosition getEnd() {
        return null;
    }

    public int getEndPageIndex() {
        return 0;
    }

    public int getIndex() {
        return 0;
    }

    public DataPosition getStart() {
        return null;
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
