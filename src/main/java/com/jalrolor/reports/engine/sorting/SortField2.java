package com.jalrolor.reports.engine.sorting;

import com.jalrolor.reports.commands.ReportField;
import com.jalrolor.reports.commands.SummaryField2;

/**
 * One summary of a grouping level: the summarized field, how the level takes its value
 * (the direction, whose code files it as a plain, partial or group summary) and, for
 * values taken from a summary field of an inner level, that field, its level and index.
 */
public class SortField2 {

    /**
     * Where a summary takes its value from; the code is what the grouping levels switch on.
     */
    public enum SortDirection2 {
        NONE(0),
        RECORD_FLAG(1),
        PARTIAL(2),
        SUMMARY_FIELD(3),
        SERVER_SIDE(4);

        private final int code;

        SortDirection2(int code) {
            this.code = code;
        }

        public int getCode() {
            return this.code;
        }
    }

    private final ReportField field;
    private SortDirection2 direction = SortDirection2.NONE;
    private SummaryField2 summaryField;
    private int groupLevel;
    private int groupIndex = -1;
    private int sortIndex;
    private boolean nested;

    protected SortField2(ReportField field) {
        this.field = field;
    }

    public static SortField2 create(ReportField field, Object context) {
        return new SortField2(field);
    }

    public ReportField getField() {
        return this.field;
    }

    public SortDirection2 getDirection() {
        return this.direction;
    }

    public void setDirection(SortDirection2 direction) {
        this.direction = direction;
    }

    /**
     * Takes the value from a summary field of an inner level.
     */
    public void setSummaryField(SummaryField2 summaryField, int level, int index) {
        this.summaryField = summaryField;
        this.groupLevel = level;
        this.groupIndex = index;
    }

    public SummaryField2 getSummaryField() {
        return this.summaryField;
    }

    public int getGroupLevel() {
        return this.groupLevel;
    }

    public int getGroupIndex() {
        return this.groupIndex;
    }

    public void setGroupIndex(int index) {
        this.groupIndex = index;
    }

    public int getSortIndex() {
        return this.sortIndex;
    }

    public void setSortIndex(int index) {
        this.sortIndex = index;
    }

    public void setNested(boolean nested) {
        this.nested = nested;
    }

    /**
     * Nested summaries only feed the summaries of inner levels and are not shown.
     */
    public boolean isVisible() {
        return !this.nested;
    }
}
