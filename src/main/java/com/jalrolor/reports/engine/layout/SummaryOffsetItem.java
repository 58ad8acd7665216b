package com.jalrolor.reports.engine.layout;

import com.jalrolor.reports.commands.SummaryField2;
import java.util.List;
import com.jalrolor.reports.commands.FieldDefinition;

public class SummaryOffsetItem extends FieldOffsetItem {
    public void clearCache() {
    }

    public Object getCache() {
        return null;
    }

    public boolean hasCache() {
        return false;
    }

    public boolean hasChanged(SummaryField2 summary, List changedFormulas) {
        return false;
    }

    private int recurringOffset;
    private int summaryOffset;
    public void setRecurringOffset(int recurringCount) {
        this.recurringOffset = recurringCount;
    }

    public void setSummaryOffset(int printTimeSize) {
        this.summaryOffset = printTimeSize;
    }
}
