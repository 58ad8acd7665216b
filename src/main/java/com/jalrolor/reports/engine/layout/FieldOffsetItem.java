package com.jalrolor.reports.engine.layout;

import com.jalrolor.reports.commands.FieldDefinition;
import com.jalrolor.reports.commands.SummaryField2;

public class FieldOffsetItem {
    private int blobIndex;
    private int offset;
    private int printTimeOffset;
    public FieldDefinition getField() {
        return null;
    }

    public Object getOffset() {
        return null;
    }

    public int getSecondaryOffset() {
        return 0;
    }

    public boolean isModified() {
        return false;
    }

    public boolean needsRecurringSlot() {
        return false;
    }

    public void setBlobIndex(int blobCount) {
        this.blobIndex = blobCount;
    }

    public void setOffset(int constantCount) {
        this.offset = constantCount;
    }

    public void setPrintTimeOffset(int printTimeSize) {
        this.printTimeOffset = printTimeSize;
    }
}
