package com.torvevia.rebean.wi.internal.rom.impl;

import com.torvevia.rebean.common.model.IList;
import com.torvevia.rebean.wi.internal.rom.IColumn;
import com.torvevia.rebean.wi.internal.rom.IDesignElement;
import com.torvevia.rebean.wi.internal.rom.ILayoutContainer;
import com.torvevia.rebean.wi.internal.rom.IReportElement;
import com.torvevia.rebean.wi.internal.rom.IRow;

/**
 * Base of the report elements that lay out other elements freely, on the grid of their columns and rows.
 */
public abstract class LayoutContainer extends ReportElement implements ILayoutContainer {

    private ChildList<IReportElement> elements = new ChildList<IReportElement>(this);

    private ChildList<IColumn> columns = new ChildList<IColumn>(this);

    private ChildList<IRow> rows = new ChildList<IRow>(this);

    @Override
    public IList<IReportElement> getElements() {
        return elements;
    }

    public IList<IColumn> getColumns() {
        return columns;
    }

    public IList<IRow> getRows() {
        return rows;
    }

    @Override
    protected boolean replacePart(IDesignElement old, IDesignElement by) {
        int index = elements.indexOf(old);
        if (index < 0) {
            return false;
        }
        elements.set(index, (IReportElement) by);
        return true;
    }

    @Override
    protected void copyParts() {
        super.copyParts();
        elements = copyList(elements);
        columns = copyList(columns);
        rows = copyList(rows);
    }
}
