package com.torvevia.rebean.wi.internal.rom.impl;

import com.torvevia.rebean.wi.internal.rom.BasicVisitor;
import com.torvevia.rebean.wi.internal.rom.IPage;

/**
 * Page settings of the document's page dictionary.
 */
public class Page extends Properties implements IPage {

    public void accept(BasicVisitor visitor) {
        visitor.visit(this);
    }
}
