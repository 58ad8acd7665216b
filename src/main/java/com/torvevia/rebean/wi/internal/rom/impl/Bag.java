package com.torvevia.rebean.wi.internal.rom.impl;

import com.torvevia.rebean.wi.internal.rom.BasicVisitor;
import com.torvevia.rebean.wi.internal.rom.IBag;

/**
 * Container of report elements laid out freely, as in the body of a section.
 */
public class Bag extends LayoutContainer implements IBag {

    public void accept(BasicVisitor visitor) {
        visitor.visit(this);
    }
}
