package com.torvevia.rebean.wi.internal.rom.impl;

import com.torvevia.rebean.wi.internal.rom.BasicVisitor;
import com.torvevia.rebean.wi.internal.rom.IWob;

/**
 * Container of report elements laid out freely, on a grid.
 */
public class Wob extends LayoutContainer implements IWob {

    public void accept(BasicVisitor visitor) {
        visitor.visit(this);
    }
}
