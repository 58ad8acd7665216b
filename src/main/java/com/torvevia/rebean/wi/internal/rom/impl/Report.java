/*
 * Holds a data report and at most one page zone for each PageZoneType, adopting each part it takes
 * and releasing the one it replaces. When attached is called for an element, the report walks that
 * element's tree for report elements and breaks whose id is 0. It then walks its own tree for the
 * highest id and numbers those elements after it. While setPageZoneAndDelayIdAssignation runs,
 * that numbering is skipped, and the caller must call assignIds later. A copy resets its own id
 * and copies its data report and page zones.
 */
package com.torvevia.rebean.wi.internal.rom.impl;

import com.torvevia.rebean.wi.internal.rom.BasicVisitor;
import com.torvevia.rebean.wi.internal.rom.BasicVisitorHandler;
import com.torvevia.rebean.wi.internal.rom.IBreak;
import com.torvevia.rebean.wi.internal.rom.IDataReport;
import com.torvevia.rebean.wi.internal.rom.IDesignElement;
import com.torvevia.rebean.wi.internal.rom.IDocument;
import com.torvevia.rebean.wi.internal.rom.IPageZone;
import com.torvevia.rebean.wi.internal.rom.IReport;
import com.torvevia.rebean.wi.internal.rom.IReportElement;
import com.torvevia.rebean.wi.internal.rom.VisitorWithHandler;
import com.torvevia.rebean.wi.model.reportspec.PageZoneType;

import java.util.ArrayList;
import java.util.EnumMap;
import java.util.List;
import java.util.Map;

/**
 * Report of a document: its page zones and its data. The report gives ids to the report elements and breaks placed in
 * it that have none, after the highest id it holds; its own id comes from the document.
 */
public class Report extends Properties implements IReport {

    private int iD;

    private IDataReport dataReport;

    /**
     * EnumMap allows one zone per type and iterates in the enum's declaration order.
     */
    private Map<PageZoneType, IPageZone> pageZones = new EnumMap<PageZoneType, IPageZone>(PageZoneType.class);

    /**
     * True only while setPageZoneAndDelayIdAssignation runs; attached checks it.
     */
    private boolean delayIdAssignation;

    public int getID() {
        return iD;
    }

    void setID(int id) {
        this.iD = id;
    }

    public Integer getReportId() {
        return Integer.valueOf(iD);
    }

    public IDocument getDocument() {
        IDesignElement parent = getParentElement();
        return parent instanceof IDocument ? (IDocument) parent : null;
    }

    public IDataReport getDataReport() {
        return dataReport;
    }

    public void setDataReport(IDataReport dataReport) {
        // The old data report is released first; the field then keeps what adopt returns.
        release(this.dataReport);
        this.dataReport = adopt(dataReport);
    }

    public IPageZone getPageZone(PageZoneType pageZoneType) {
        return pageZones.get(pageZoneType);
    }

    public PageZoneType getPageZoneType(IPageZone pageZone) {
        // Matches by identity, not equals; gives null when the zone is not held here.
        for (Map.Entry<PageZoneType, IPageZone> e : pageZones.entrySet()) {
            if (e.getValue() == pageZone) {
                return e.getKey();
            }
        }
        return null;
    }

    public void setPageZone(IPageZone pageZone, PageZoneType pageZoneType) {
        // Any zone of that type is removed and released first, so passing null just empties the
        // slot.
        release(pageZones.remove(pageZoneType));
        if (pageZone != null) {
            // The zone is put in the map before adopt runs.
            pageZones.put(pageZoneType, pageZone);
            adopt(pageZone);
        }
    }

    public void removePageZone(PageZoneType pageZoneType) {
        setPageZone(null, pageZoneType);
    }

    /**
     * Sets the page zone; the ids of its elements are given later, by assignIds.
     */
    public void setPageZoneAndDelayIdAssignation(IPageZone pageZone, PageZoneType pageZoneType) {
        delayIdAssignation = true;
        // The finally resets the flag even if setPageZone throws, so later attachments are
        // numbered again.
        try {
            setPageZone(pageZone, pageZoneType);
        } finally {
            delayIdAssignation = false;
        }
    }

    /**
     * Gives ids to the report elements and breaks of the block that have none, after the highest id of the report.
     */
    public void assignIds(IBlock block) {
        assignIds((IDesignElement) block);
    }

    /**
     * Called when an element is placed in this report.
     */
    void attached(IDesignElement element) {
        if (!delayIdAssignation) {
            // With the flag set, this step is skipped and the caller must call assignIds itself.
            assignIds(element);
        }
    }

    private void assignIds(IDesignElement root) {
        // First walk: collects, in visit order, the report elements and breaks under root whose id
        // is 0.
        final List<IDesignElement> unnumbered = new ArrayList<IDesignElement>();
        root.accept(new VisitorWithHandler(new BasicVisitorHandler() {
            @Override
            public void handle(IReportElement element) {
                if (element.getID() == 0) {
                    unnumbered.add(element);
                }
            }

            @Override
            public void handle(IBreak breakElement) {
                if (breakElement.getID() == 0) {
                    unnumbered.add(breakElement);
                }
            }
        }));
        // Nothing to number, so the walk over the whole report is skipped.
        if (unnumbered.isEmpty()) {
            return;
        }
        // One-slot array so the handlers can update it; the second walk finds the highest id of
        // any report element or break in this report, 0 when none has one.
        final int[] last = { 0 };
        accept(new VisitorWithHandler(new BasicVisitorHandler() {
            @Override
            public void handle(IReportElement element) {
                last[0] = Math.max(last[0], element.getID());
            }

            @Override
            public void handle(IBreak breakElement) {
                last[0] = Math.max(last[0], breakElement.getID());
            }
        }));
        // Ids follow in the order found: with a highest id of 7, two unnumbered elements get 8 and
        // 9. Anything that is not a ReportElement is set as a Break.
        for (IDesignElement element : unnumbered) {
            if (element instanceof ReportElement) {
                ((ReportElement) element).setID(++last[0]);
            } else {
                ((Break) element).setID(++last[0]);
            }
        }
    }

    public IDesignElement getElementByID(int index) {
        // Searches the whole report tree and returns the first report element of that id in visit
        // order, or null.
        return ReportElement.find(this, index);
    }

    @Override
    protected boolean replacePart(IDesignElement old, IDesignElement by) {
        // Only a page zone held by this report can be replaced; anything else returns false.
        PageZoneType type = old instanceof IPageZone ? getPageZoneType((IPageZone) old) : null;
        if (type == null) {
            return false;
        }
        // The new zone takes the old one's type, and the old one is released by setPageZone.
        setPageZone((IPageZone) by, type);
        return true;
    }

    public void accept(BasicVisitor visitor) {
        visitor.visit(this);
    }

    @Override
    protected void copyParts() {
        super.copyParts();
        // The copy has id 0 until one is set through setID.
        iD = 0;
        dataReport = copyPart(dataReport);
        // A new map holds the copied zones, each made with copyPart, under the same types.
        Map<PageZoneType, IPageZone> copy = new EnumMap<PageZoneType, IPageZone>(PageZoneType.class);
        for (Map.Entry<PageZoneType, IPageZone> e : pageZones.entrySet()) {
            copy.put(e.getKey(), copyPart(e.getValue()));
        }
        pageZones = copy;
    }
}
