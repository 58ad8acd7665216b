package com.torvevia.rebean.wi.internal.rom.impl;

import com.torvevia.rebean.common.model.IList;
import com.torvevia.rebean.internal.util.CheckedList;
import com.torvevia.rebean.wi.internal.rom.IDataSpec;
import com.torvevia.rebean.wi.internal.rom.IDesignElement;
import com.torvevia.rebean.wi.internal.rom.IReportElement;
import com.torvevia.rebean.wi.internal.rom.ITable;

import java.util.LinkedHashMap;
import java.util.Map;

/**
 * Base of the tables: each element of a table sits in a zone, which the caps (header, body, footer) of its two
 * directions and their breaks name. A table keeps as many axes as its kind has roles; removing one leaves its place
 * empty.
 */
public abstract class Table extends DynamicBlock implements ITable {

    private Map<ITable.Zone, IReportElement> zones = new LinkedHashMap<ITable.Zone, IReportElement>();

    private IDataSpec dataSpec;

    public void addElement(IReportElement reportElement, ITable.Zone zone) {
        release(zones.put(zone, reportElement));
        adopt(reportElement);
    }

    public IReportElement getElement(ITable.Zone zone) {
        return zones.get(zone);
    }

    public ITable.Zone getZoneOfElement(IReportElement reportElement) {
        for (Map.Entry<ITable.Zone, IReportElement> e : zones.entrySet()) {
            if (e.getValue() == reportElement) {
                return e.getKey();
            }
        }
        return null;
    }

    public void removeElement(ITable.Zone zone) {
        release(zones.remove(zone));
    }

    /**
     * @return the elements of the zones, in the order they were placed
     */
    @Override
    public IList<IReportElement> getElements() {
        IList<IReportElement> elements = new CheckedList<IReportElement>();
        elements.addAll(zones.values());
        return elements;
    }

    public void removeAxis(int index) {
        if (index >= 0 && index < countAxis()) {
            getAxes().set(index, null);
        }
    }

    public IDataSpec getDataSpec() {
        return dataSpec;
    }

    public void setDataSpec(IDataSpec dataSpec) {
        release(this.dataSpec);
        this.dataSpec = adopt(dataSpec);
    }

    /**
     * @return the id of the report that holds this table, or 0
     */
    public int getReportId() {
        Report report = holdingReport();
        return report == null ? 0 : report.getID();
    }

    @Override
    protected boolean replacePart(IDesignElement old, IDesignElement by) {
        ITable.Zone zone = getZoneOfElement((IReportElement) old);
        if (zone == null) {
            return false;
        }
        addElement((IReportElement) by, zone);
        return true;
    }

    @Override
    protected void copyParts() {
        super.copyParts();
        Map<ITable.Zone, IReportElement> copy = new LinkedHashMap<ITable.Zone, IReportElement>();
        for (Map.Entry<ITable.Zone, IReportElement> e : zones.entrySet()) {
            copy.put(e.getKey(), copyPart(e.getValue()));
        }
        zones = copy;
        dataSpec = copyPart(dataSpec);
    }
}
