package com.jalrolor.reports.databrowser;

import com.jalrolor.reports.commands.SectionCode2;

public class RecordPosition {
    protected RecordPosition() {
    }

    private int startRecord;
    private SectionCode2 code;
    private int value;
    private int base;
    private int value2;
    public static final RecordPosition END = new RecordPosition();

    public RecordPosition(int startRecord, SectionCode2 code, int value) {
        this.startRecord = startRecord;
        this.code = code;
        this.value = value;
    }

    public RecordPosition(int base, SectionCode2 code, int value, int value2) {
        this.base = base;
        this.code = code;
        this.value = value;
        this.value2 = value2;
    }

    public int compareTo(RecordPosition recordPosition) {
        return 0;
    }

    public Object getSection() {
        return null;
    }

    public RecordPosition withSection(Object object, boolean flag) {
        return null;
    }
}
