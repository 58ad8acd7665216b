package com.jalrolor.reports.engine.layout;

import com.jalrolor.reports.commands.FieldDefinition;

/**
 * Where a field's value sits in the record layout: its offset, a secondary offset, its blob
 * index and its offset among the print-time values.
 */
public class FieldOffsetItem {
    private FieldDefinition field;
    private int offset;
    private int secondaryOffset;
    private int blobIndex = -1;
    private int printTimeOffset = -1;
    private boolean modified;

    protected FieldOffsetItem() {
    }

    public FieldOffsetItem(FieldDefinition field, int offset, int secondaryOffset) {
        this.field = field;
        this.offset = offset;
        this.secondaryOffset = secondaryOffset;
    }

    public FieldDefinition getField() {
        return this.field;
    }

    protected void setField(FieldDefinition field) {
        this.field = field;
    }

    public int getOffset() {
        return this.offset;
    }

    public void setOffset(int offset) {
        this.offset = offset;
    }

    public int getSecondaryOffset() {
        return this.secondaryOffset;
    }

    public void setSecondaryOffset(int secondaryOffset) {
        this.secondaryOffset = secondaryOffset;
    }

    public int getBlobIndex() {
        return this.blobIndex;
    }

    public void setBlobIndex(int blobIndex) {
        this.blobIndex = blobIndex;
    }

    public int getPrintTimeOffset() {
        return this.printTimeOffset;
    }

    public void setPrintTimeOffset(int printTimeOffset) {
        this.printTimeOffset = printTimeOffset;
    }

    /**
     * A value that also keeps a recurring slot: set for items with a print-time offset.
     */
    public boolean needsRecurringSlot() {
        return false;
    }

    public boolean isModified() {
        return this.modified;
    }

    public void setModified(boolean modified) {
        this.modified = modified;
    }

    @Override
    public String toString() {
        return getClass().getSimpleName() + "<field=" + this.field + ", offset=" + this.offset + ">";
    }
}
