package com.torvevia.rebean.wi.internal.rom.impl;

import com.torvevia.rebean.wi.internal.rom.IAlerter;
import com.torvevia.rebean.wi.internal.rom.IBreak;
import com.torvevia.rebean.wi.internal.rom.IDesignElement;
import com.torvevia.rebean.wi.internal.rom.IReferenceValue;
import com.torvevia.rebean.wi.internal.rom.IReport;
import com.torvevia.rebean.wi.internal.rom.IReportElement;
import com.torvevia.rebean.wi.internal.rom.IStyle;

/**
 * Value of a property that refers to another design element: a property set to a design element keeps it as this
 * reference.
 */
public class ReferenceValue implements IReferenceValue {

    private final IDesignElement designElement;

    ReferenceValue(IDesignElement designElement) {
        this.designElement = designElement;
    }

    public IDesignElement getDesignElement() {
        return designElement;
    }

    /**
     * @return the id of the element referred to, or null when it has none
     */
    public Integer getId() {
        if (designElement instanceof IReportElement) {
            return ((IReportElement) designElement).getID();
        }
        if (designElement instanceof IBreak) {
            return ((IBreak) designElement).getID();
        }
        if (designElement instanceof IStyle) {
            return ((IStyle) designElement).getID();
        }
        if (designElement instanceof IAlerter) {
            return ((IAlerter) designElement).getID();
        }
        if (designElement instanceof IReport) {
            return ((IReport) designElement).getID();
        }
        return null;
    }

    public String getObjectValue() {
        Integer id = getId();
        return id == null ? null : id.toString();
    }

    @Override
    public String toString() {
        return String.valueOf(getObjectValue());
    }
}
