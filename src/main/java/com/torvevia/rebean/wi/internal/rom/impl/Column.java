package com.torvevia.rebean.wi.internal.rom.impl;

import com.torvevia.rebean.wi.internal.rom.BasicVisitor;
import com.torvevia.rebean.wi.internal.rom.IColumn;

/**
 * Column of the grid of a layout container, with its properties.
 */
public class Column extends Properties implements IColumn {

    public void accept(BasicVisitor visitor) {
        visitor.visit(this);
    }
}
