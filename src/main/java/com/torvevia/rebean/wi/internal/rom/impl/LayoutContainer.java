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

    /**
     * @return the columns of the grid, as many as its elements reach at least
     */
    public IList<IColumn> getColumns() {
        while (columns.size() < extent("col", "colspan")) { //$NON-NLS-1$ //$NON-NLS-2$
            columns.add(new Column());
        }
        return columns;
    }

    /**
     * @return the rows of the grid, as many as its elements reach at least
     */
    public IList<IRow> getRows() {
        while (rows.size() < extent("row", "rowspan")) { //$NON-NLS-1$ //$NON-NLS-2$
            rows.add(new Row());
        }
        return rows;
    }

    /**
     * @return the number of columns or rows that the elements reach: the greatest position plus span
     */
    private int extent(String position, String span) {
        int extent = 0;
        for (IReportElement element : elements) {
            extent = Math.max(extent, ((Integer) element.getPropertyByName(position).getValue()).intValue()
                    + ((Integer) element.getPropertyByName(span).getValue()).intValue());
        }
        return extent;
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
