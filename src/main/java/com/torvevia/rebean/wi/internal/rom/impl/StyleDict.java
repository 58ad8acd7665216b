/*
 * Holds the document's styles in a child list. Any Style adopted with id 0 gets one past the
 * highest id already in the list before the base adoption runs.
 */
package com.torvevia.rebean.wi.internal.rom.impl;

import com.torvevia.rebean.common.model.IList;
import com.torvevia.rebean.wi.internal.rom.BasicVisitor;
import com.torvevia.rebean.wi.internal.rom.IStyle;
import com.torvevia.rebean.wi.internal.rom.IStyleDict;

/**
 * The document's dictionary of styles. A style added without an id gets the next one.
 */
public class StyleDict extends DesignElement implements IStyleDict {

    private ChildList<IStyle> styles = new ChildList<IStyle>(this);

    public IList<IStyle> getStyles() {
        return styles;
    }

    @Override
    protected <T> T adopt(T element) {
        // Example: with ids 1, 4 and 2 present, the new style gets 5; with no styles it gets 1. A
        // nonzero id is kept as given.
        if (element instanceof Style && ((Style) element).getID() == 0) {
            int max = 0;
            for (IStyle style : styles) {
                max = Math.max(max, style.getID());
            }
            ((Style) element).setID(max + 1);
        }
        return super.adopt(element);
    }

    public void accept(BasicVisitor visitor) {
        visitor.visit(this);
    }

    @Override
    protected void copyParts() {
        super.copyParts();
        styles = copyList(styles);
    }
}
