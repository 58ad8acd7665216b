package com.torvevia.rebean.wi.internal.rom.impl;

import com.torvevia.rebean.wi.internal.rom.BasicVisitor;
import com.torvevia.rebean.wi.internal.rom.IAlerterActionCell;
import com.torvevia.rebean.wi.internal.rom.ICell;

/**
 * Action of an alerter item that shows a cell of its own in place of the alerted one.
 */
public class AlerterActionCell extends Properties implements IAlerterActionCell {

    private ICell cell;

    public ICell getCell() {
        return cell;
    }

    public void setCell(ICell cell) {
        release(this.cell);
        this.cell = adopt(cell);
    }

    public void accept(BasicVisitor visitor) {
        visitor.visit(this);
    }

    @Override
    protected void copyParts() {
        super.copyParts();
        cell = copyPart(cell);
    }
}
