/*
 * Holds the root of a filter's condition tree as a single adopted part, which may be a leaf or a
 * node. A copy of the filter gets its own copy of that root.
 */
package com.torvevia.rebean.wi.internal.rom.impl;

import com.torvevia.rebean.wi.internal.rom.BasicVisitor;
import com.torvevia.rebean.wi.internal.rom.IDataFilter;
import com.torvevia.rebean.wi.internal.rom.IDataFilterComponent;

/**
 * Filter of a report or a block: the tree of conditions of its where clause.
 */
public class DataFilter extends DesignElement implements IDataFilter {

    private IDataFilterComponent where;

    public IDataFilterComponent getWhere() {
        return where;
    }

    /**
     * Null empties the where clause. The tick moves twice, once on release and once on adopt.
     */
    public void setWhere(IDataFilterComponent dataFilterComponent) {
        release(this.where);
        this.where = adopt(dataFilterComponent);
    }

    public void accept(BasicVisitor visitor) {
        visitor.visit(this);
    }

    @Override
    protected void copyParts() {
        super.copyParts();
        where = copyPart(where);
    }
}
