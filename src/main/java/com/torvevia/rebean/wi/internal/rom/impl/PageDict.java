/*
 * Holds the document's page settings in a child list owned by this element; on copy, after the
 * superclass copies its parts, the list is replaced by the result of copyList.
 */
package com.torvevia.rebean.wi.internal.rom.impl;

import com.torvevia.rebean.common.model.IList;
import com.torvevia.rebean.wi.internal.rom.BasicVisitor;
import com.torvevia.rebean.wi.internal.rom.IPage;
import com.torvevia.rebean.wi.internal.rom.IPageDict;

/**
 * The document's dictionary of page settings.
 */
public class PageDict extends DesignElement implements IPageDict {

    /**
     * Not final because copyParts replaces it.
     */
    private ChildList<IPage> pages = new ChildList<IPage>(this);

    public IList<IPage> getPages() {
        return pages;
    }

    public void accept(BasicVisitor visitor) {
        visitor.visit(this);
    }

    @Override
    protected void copyParts() {
        super.copyParts();
        pages = copyList(pages);
    }
}
