package com.torvevia.rebean.wi.internal.rom.impl;

import com.torvevia.rebean.wi.internal.rom.BasicVisitor;
import com.torvevia.rebean.wi.internal.rom.IStyle;

/**
 * Style of the document's style dictionary, which gives it its id.
 */
public class Style extends Properties implements IStyle {

    private int iD;

    public int getID() {
        return iD;
    }

    void setID(int id) {
        this.iD = id;
    }

    public void accept(BasicVisitor visitor) {
        visitor.visit(this);
    }
}
