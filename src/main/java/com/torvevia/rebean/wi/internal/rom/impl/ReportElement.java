package com.torvevia.rebean.wi.internal.rom.impl;

import com.torvevia.rebean.common.model.IList;
import com.torvevia.rebean.internal.util.CheckedList;
import com.torvevia.rebean.wi.internal.rom.BasicVisitorHandler;
import com.torvevia.rebean.wi.internal.rom.IDesignElement;
import com.torvevia.rebean.wi.internal.rom.IReportElement;
import com.torvevia.rebean.wi.internal.rom.VisitorWithHandler;

import java.util.List;
import java.util.Set;

/**
 * Base of the elements of a report's layout. An element gets its id from the report that holds it (see
 * {@link Report#assignIds(IBlock)}); a copy has none until it is placed in a report.
 */
public abstract class ReportElement extends Properties implements IReportElement {

    private int iD;

    private ChildList<Integer> alertersID = new ChildList<Integer>(this);

    public int getID() {
        return iD;
    }

    public void setID(int id) {
        this.iD = id;
        modified();
    }

    public IList<Integer> getAlertersID() {
        return alertersID;
    }

    public void setAlertersID(List<Integer> list) {
        alertersID.clear();
        if (list != null) {
            alertersID.addAll(list);
        }
    }

    public IReportElement getContainer() {
        IDesignElement parent = getParentElement();
        return parent instanceof IReportElement ? (IReportElement) parent : null;
    }

    /**
     * @return the elements that this one holds: none, unless it is a container
     */
    public IList<IReportElement> getElements() {
        return new CheckedList<IReportElement>();
    }

    public IReportElement getElementByID(Integer integer) {
        return integer == null ? null : find(this, integer.intValue());
    }

    /**
     * The other element takes this one's place in its container, with this one's id and the named local properties.
     */
    public void replaceBy(IReportElement reportElement, Set<String> set) {
        ReportElement other = (ReportElement) reportElement;
        copyPropertiesTo(other, set);
        if (other.getID() == 0) {
            other.iD = iD;
        }
        DesignElement parent = (DesignElement) getParentElement();
        if (parent != null) {
            parent.replacePart(this, other);
        }
    }

    @Override
    protected void copyParts() {
        super.copyParts();
        iD = 0;
        alertersID = copyList(alertersID);
    }

    /**
     * @return the report element of that id in the tree of the root, or null
     */
    static ReportElement find(IDesignElement root, final int id) {
        final ReportElement[] found = new ReportElement[1];
        root.accept(new VisitorWithHandler(new BasicVisitorHandler() {
            @Override
            public void handle(IReportElement element) {
                if (found[0] == null && element.getID() == id) {
                    found[0] = (ReportElement) element;
                }
            }
        }));
        return found[0];
    }
}
