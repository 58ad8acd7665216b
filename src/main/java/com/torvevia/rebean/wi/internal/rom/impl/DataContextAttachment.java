package com.torvevia.rebean.wi.internal.rom.impl;

import com.torvevia.rebean.wi.internal.rom.BasicVisitor;
import com.torvevia.rebean.wi.internal.rom.IBreak;
import com.torvevia.rebean.wi.internal.rom.IDataContextAttachment;

/**
 * Attachment of a data context to an axis of its block, by the axis's index.
 */
public class DataContextAttachment extends DesignElement implements IDataContextAttachment {

    private int axisIndex;

    public int getAxisIndex() {
        return axisIndex;
    }

    public void setAxisIndex(int index) {
        this.axisIndex = index;
        modified();
    }

    /**
     * @return null: an attachment here is to a whole axis, not to one of its breaks
     */
    public IBreak getBreak() {
        return null;
    }

    public void accept(BasicVisitor visitor) {
        visitor.visit(this);
    }
}
