package com.jalrolor.reports.databrowser;

public class PageBreakSpan {
    public Object getEnd() {
        return null;
    }

    public RecordPosition getStart() {
        return null;
    }

    private RecordPosition recordPosition;
    private RecordPosition recordPosition2;
    public PageBreakSpan(RecordPosition recordPosition, RecordPosition recordPosition2) {
        this.recordPosition = recordPosition;
        this.recordPosition2 = recordPosition2;
    }
}
