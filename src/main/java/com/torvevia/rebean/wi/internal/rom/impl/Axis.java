/*
 * Keeps an axis's data axis as a single part and its breaks and alternate styles as lists of
 * parts. Its id is not stored but worked out from its position in the parent block.
 */
package com.torvevia.rebean.wi.internal.rom.impl;

import com.torvevia.rebean.common.model.IList;
import com.torvevia.rebean.wi.internal.rom.BasicVisitor;
import com.torvevia.rebean.wi.internal.rom.IAlternateStyle;
import com.torvevia.rebean.wi.internal.rom.IAxis;
import com.torvevia.rebean.wi.internal.rom.IBreak;
import com.torvevia.rebean.wi.internal.rom.IDataAxis;

/**
 * Axis of a dynamic block: the data it repeats along, its breaks and its alternate row styles.
 */
public class Axis extends Properties implements IAxis {

    private IDataAxis dataAxis;

    private ChildList<IBreak> breaks = new ChildList<IBreak>(this);

    private ChildList<IAlternateStyle> alternateStyles = new ChildList<IAlternateStyle>(this);

    public IDataAxis getDataAxis() {
        return dataAxis;
    }

    public void setDataAxis(IDataAxis dataAxis) {
        // The old data axis is released before the new one is adopted, so it stops being a part of
        // this axis.
        release(this.dataAxis);
        this.dataAxis = adopt(dataAxis);
    }

    public IList<IBreak> getBreaks() {
        return breaks;
    }

    public IList<IAlternateStyle> getAlternateStyles() {
        return alternateStyles;
    }

    /**
     * @return the index of this axis in its block, or -1
     */
    public int getId() {
        // Example: the third axis of a DynamicBlock gets 2, and an axis whose parent is not a
        // DynamicBlock gets -1. The id shifts when axes before it are removed or moved.
        return getParentElement() instanceof DynamicBlock ? ((DynamicBlock) getParentElement()).getAxes().indexOf(this) : -1;
    }

    public void accept(BasicVisitor visitor) {
        visitor.visit(this);
    }

    @Override
    protected void copyParts() {
        super.copyParts();
        dataAxis = copyPart(dataAxis);
        breaks = copyList(breaks);
        alternateStyles = copyList(alternateStyles);
    }
}
