/*
 * Holds a report's data: one filter as an adopted part and a list of drill filters owned by this
 * element. Changes move the ticks of this element and its ancestors, and a copy gets its own
 * filter and drill-filter list.
 */
package com.torvevia.rebean.wi.internal.rom.impl;

import com.torvevia.rebean.common.model.IList;
import com.torvevia.rebean.wi.internal.rom.BasicVisitor;
import com.torvevia.rebean.wi.internal.rom.IDataDrillFilter;
import com.torvevia.rebean.wi.internal.rom.IDataFilter;
import com.torvevia.rebean.wi.internal.rom.IDataReport;

/**
 * Data of a report: the filter on all its blocks and the filters of its drill.
 */
public class DataReport extends DesignElement implements IDataReport {

    private IDataFilter dataFilter;

    private ChildList<IDataDrillFilter> drillFilterList = new ChildList<IDataDrillFilter>(this);

    public IDataFilter getDataFilter() {
        return dataFilter;
    }

    /**
     * Setting null removes the filter. When this element has a session, a filter from another
     * session is moved into it on adoption.
     */
    public void setDataFilter(IDataFilter dataFilter) {
        release(this.dataFilter);
        this.dataFilter = adopt(dataFilter);
    }

    public IList<IDataDrillFilter> getDrillFilterList() {
        return drillFilterList;
    }

    public void accept(BasicVisitor visitor) {
        visitor.visit(this);
    }

    @Override
    protected void copyParts() {
        super.copyParts();
        dataFilter = copyPart(dataFilter);
        drillFilterList = copyList(drillFilterList);
    }
}
