package com.jalrolor.reports.databrowser;

import com.jalrolor.reports.commands.SectionCode2;

public class DataPosition {
    protected DataPosition() {
    }

    private int value;
    private Object object;
    private int value2;
    private int value3;
    public static final DataPosition NONE = new DataPosition();

    public static final DataPosition START = new DataPosition();

    public DataPosition(int value, Object object, int value2, int value3) {
        this.value = value;
        this.object = object;
        this.value2 = value2;
        this.value3 = value3;
    }

    public boolean compareTo(DataPosition position) {
        return false;
    }

    public int getOffset() {
        return 0;
    }

    public int getPageIndex() {
        return 0;
    }

    public RecordPosition getRecord() {
        return null;
    }

    public int getRecordIndex() {
        return 0;
    }

    public SectionCode2 getSection() {
        return null;
    }

    public boolean getSubPage() {
        return false;
    }

    public boolean isDetail() {
        return false;
    }

    public boolean isEnd() {
        return false;
    }

    public boolean isGroupFooter() {
        return false;
    }

    public boolean isGroupHeader() {
        return false;
    }

    public boolean isGroupSection() {
        return false;
    }

    public boolean isPageFooter() {
        return false;
    }

    public boolean isPageHeader() {
        return false;
    }

    public boolean isPositioned() {
        return false;
    }

    public boolean isReportHeader() {
        return false;
    }

    public boolean isReportLevel() {
        return false;
    }

    public boolean isSameSection(DataPosition previous) {
        return false;
    }

    public DataPosition withSection(SectionCode2 sectionCode2, boolean flag) {
        return null;
    }

    private RecordPosition recordPosition;
    private boolean recordIndex;
    private SectionCode2 sectionCode2;
    private int pageIndex;
    public DataPosition(RecordPosition recordPosition, int value) {
        this.recordPosition = recordPosition;
        this.value = value;
    }

    public DataPosition(boolean recordIndex, SectionCode2 sectionCode2, int value, int pageIndex, int value2) {
        this.recordIndex = recordIndex;
        this.sectionCode2 = sectionCode2;
        this.value = value;
        this.pageIndex = pageIndex;
        this.value2 = value2;
    }
}
