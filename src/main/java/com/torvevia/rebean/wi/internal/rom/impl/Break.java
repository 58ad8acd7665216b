/*
 * Keeps a break's id, its data break as a single part and its inner breaks as a list of parts. It
 * finds its surroundings by walking up the chain of parents.
 */
package com.torvevia.rebean.wi.internal.rom.impl;

import com.torvevia.rebean.common.model.IList;
import com.torvevia.rebean.wi.internal.rom.BasicVisitor;
import com.torvevia.rebean.wi.internal.rom.IAxis;
import com.torvevia.rebean.wi.internal.rom.IBreak;
import com.torvevia.rebean.wi.internal.rom.IBreakContainer;
import com.torvevia.rebean.wi.internal.rom.IDataBreak;
import com.torvevia.rebean.wi.internal.rom.IDesignElement;

/**
 * Break of an axis, or of an outer break: the data it breaks on and its inner breaks. It gets its id from the report
 * that holds it, as report elements do.
 */
public class Break extends Properties implements IBreak {

    private int iD;

    private IDataBreak dataBreak;

    private ChildList<IBreak> breaks = new ChildList<IBreak>(this);

    /**
     * Returns the int boxed as an Integer, so it is never null.
     */
    public Integer getID() {
        return iD;
    }

    public void setID(int id) {
        this.iD = id;
        modified();
    }

    public IDataBreak getDataBreak() {
        return dataBreak;
    }

    public void setDataBreak(IDataBreak dataBreak) {
        release(this.dataBreak);
        this.dataBreak = adopt(dataBreak);
    }

    public IList<IBreak> getBreaks() {
        return breaks;
    }

    public IBreakContainer getParent() {
        IDesignElement parent = getParentElement();
        // Null when there is no parent or the parent is not a break container.
        return parent instanceof IBreakContainer ? (IBreakContainer) parent : null;
    }

    public IAxis getParentAxis() {
        // Walks up past any outer breaks and returns the nearest axis above, or null if there is
        // none.
        for (IDesignElement e = getParentElement(); e != null; e = e.getParentElement()) {
            if (e instanceof IAxis) {
                return (IAxis) e;
            }
        }
        return null;
    }

    public void accept(BasicVisitor visitor) {
        visitor.visit(this);
    }

    @Override
    protected void copyParts() {
        super.copyParts();
        // A copy starts with id 0 rather than taking the source's id.
        iD = 0;
        dataBreak = copyPart(dataBreak);
        breaks = copyList(breaks);
    }
}
