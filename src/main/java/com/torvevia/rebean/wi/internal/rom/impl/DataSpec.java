/*
 * Holds a table's data contexts in a list owned by this element, and finds or removes them by name
 * with a linear scan.
 */
package com.torvevia.rebean.wi.internal.rom.impl;

import com.torvevia.rebean.common.model.IList;
import com.torvevia.rebean.wi.internal.rom.BasicVisitor;
import com.torvevia.rebean.wi.internal.rom.IDataContext;
import com.torvevia.rebean.wi.internal.rom.IDataSpec;

/**
 * Data of a table or an extension element: its data contexts, by name.
 */
public class DataSpec extends DesignElement implements IDataSpec {

    private ChildList<IDataContext> dataContextList = new ChildList<IDataContext>(this);

    public IList<IDataContext> getDataContextList() {
        return dataContextList;
    }

    /**
     * Returns the first context whose name equals the text. Null text matches nothing, not even a
     * context with no name. With contexts named A, B, A, looking up A gives the first.
     */
    public IDataContext getDataContext(String text) {
        for (IDataContext context : dataContextList) {
            if (text != null && text.equals(context.getName())) {
                return context;
            }
        }
        return null;
    }

    /**
     * Removes at most one context, the first match, so a second context with the same name stays.
     */
    public void removeDataContext(String text) {
        IDataContext context = getDataContext(text);
        if (context != null) {
            dataContextList.remove(context);
        }
    }

    public void accept(BasicVisitor visitor) {
        visitor.visit(this);
    }

    @Override
    protected void copyParts() {
        super.copyParts();
        dataContextList = copyList(dataContextList);
    }
}
