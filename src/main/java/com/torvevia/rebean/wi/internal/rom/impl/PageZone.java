/*
 * A layout container for one zone of a report's pages; it finds its report through its parent
 * element and takes a visitor's call as other design elements do.
 */
package com.torvevia.rebean.wi.internal.rom.impl;

import com.torvevia.rebean.wi.internal.rom.BasicVisitor;
import com.torvevia.rebean.wi.internal.rom.IDesignElement;
import com.torvevia.rebean.wi.internal.rom.IPageZone;
import com.torvevia.rebean.wi.internal.rom.IReport;

/**
 * Header, body or footer of the pages of a report.
 */
public class PageZone extends LayoutContainer implements IPageZone, IBlock {

    public IReport getReport() {
        IDesignElement parent = getParentElement();
        // Null when there is no parent or the parent is not a report.
        return parent instanceof IReport ? (IReport) parent : null;
    }

    public void accept(BasicVisitor visitor) {
        visitor.visit(this);
    }
}
