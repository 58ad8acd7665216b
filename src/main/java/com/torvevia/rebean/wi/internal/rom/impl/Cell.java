/*
 * A report element that can carry a data block as a part, which is replaced through the setter and
 * copied along with the cell.
 */
package com.torvevia.rebean.wi.internal.rom.impl;

import com.torvevia.rebean.wi.internal.rom.BasicVisitor;
import com.torvevia.rebean.wi.internal.rom.ICell;
import com.torvevia.rebean.wi.internal.rom.IDataBlock;

/**
 * Cell of a report: free standing, or in a zone of a table.
 */
public class Cell extends ReportElement implements ICell {

    private IDataBlock dataBlock;

    public IDataBlock getDataBlock() {
        return dataBlock;
    }

    public void setDataBlock(IDataBlock dataBlock) {
        // Releasing first lets go of the old block, so it no longer counts as a part of this cell.
        release(this.dataBlock);
        this.dataBlock = adopt(dataBlock);
    }

    public void accept(BasicVisitor visitor) {
        visitor.visit(this);
    }

    @Override
    protected void copyParts() {
        super.copyParts();
        dataBlock = copyPart(dataBlock);
    }
}
