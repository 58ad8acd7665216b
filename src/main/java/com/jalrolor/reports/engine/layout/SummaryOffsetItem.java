package com.jalrolor.reports.engine.layout;

import com.jalrolor.reports.commands.FieldDefinition;
import com.jalrolor.reports.commands.SummaryField2;
import java.util.List;

/**
 * A summary's place in the record layout: its recurring and summary offsets, and the values
 * cached for it by the last pass.
 */
public class SummaryOffsetItem extends FieldOffsetItem {
    private int recurringOffset;
    private int summaryOffset;
    private Object cache;

    public SummaryOffsetItem(FieldDefinition field) {
        super(field, 0, 0);
    }

    public Object getCache() {
        return this.cache;
    }

    public void setCache(Object cache) {
        this.cache = cache;
    }

    public boolean hasCache() {
        return this.cache != null;
    }

    public void clearCache() {
        this.cache = null;
    }

    /**
     * Changed when the item now stands for another summary, or the summary is among the
     * changed formulas.
     */
    public boolean hasChanged(SummaryField2 summary, List changedFormulas) {
        return (Object) summary != getField() || changedFormulas.contains(summary);
    }

    public int getRecurringOffset() {
        return this.recurringOffset;
    }

    public void setRecurringOffset(int recurringOffset) {
        this.recurringOffset = recurringOffset;
    }

    public int getSummaryOffset() {
        return this.summaryOffset;
    }

    public void setSummaryOffset(int summaryOffset) {
        this.summaryOffset = summaryOffset;
    }
}
