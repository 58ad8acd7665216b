package com.torvevia.rebean.wi.internal.rom.impl;

import com.torvevia.rebean.common.model.IList;
import com.torvevia.rebean.wi.internal.rom.IDataSpec;
import com.torvevia.rebean.wi.internal.rom.IDesignElement;
import com.torvevia.rebean.wi.internal.rom.IReportElement;
import com.torvevia.rebean.wi.internal.rom.ITable;

import java.util.AbstractList;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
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
     * @return the elements of the zones, in the order they were placed: removing one from the list empties its zone
     */
    @Override
    public IList<IReportElement> getElements() {
        return new ZoneElements();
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

    /**
     * The elements of the zones, as a list whose removals empty the zones.
     */
    private class ZoneElements extends AbstractList<IReportElement> implements IList<IReportElement> {

        private final List<IReportElement> elements = new ArrayList<IReportElement>(zones.values());

        @Override
        public IReportElement get(int index) {
            return elements.get(index);
        }

        @Override
        public int size() {
            return elements.size();
        }

        @Override
        public IReportElement remove(int index) {
            IReportElement element = elements.remove(index);
            removeElement(getZoneOfElement(element));
            return element;
        }

        /**
         * @return the destination index: zones have no order to change
         */
        public int move(int sourceIndex, int destIndex) {
            return destIndex;
        }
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
