package com.torvevia.rebean.wi.internal.rom.impl;

import com.torvevia.rebean.wi.internal.rom.BasicVisitor;
import com.torvevia.rebean.wi.internal.rom.IRow;

/**
 * Row of the grid of a layout container, with its properties.
 */
public class Row extends Properties implements IRow {

    public void accept(BasicVisitor visitor) {
        visitor.visit(this);
    }
}
