/*
 * A dynamic block whose elements sit in zones: a zone gives its element, an element gives its
 * zone, and both can be set.
 */
package com.torvevia.rebean.wi.model.reportspec;

public interface IRSTable extends IRSDynamicBlock {

    IRSReportElement getElementAtZone(Zone zone);

    Zone getZone(IRSReportElement element);

    void setElementAtZone(IRSReportElement element, Zone zone);
}
