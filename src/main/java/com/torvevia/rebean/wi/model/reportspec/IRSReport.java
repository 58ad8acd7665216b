/*
 * A named report inside a report structure. It carries a page setting, page zones keyed by
 * PageZoneType, an outline flag and input-form XML. Elements are looked up by BID, the report has
 * its own RID, and getZoneType maps a page zone back to its type.
 */
package com.torvevia.rebean.wi.model.reportspec;

import com.torvevia.rebean.wi.internal.rom.IPageZone;
import java.util.Collection;

public interface IRSReport extends IRSReportElementContainer {

    IRSReport clone();

    String getInputFormXML();

    String getName();

    ILocalPageSetting getPageSetting();

    IRSPageZone getPageZone(PageZoneType type);


    int getRID();

    IRSReport getReport();

    IRSReportElement getReportElementByBID(int bid);

    IRSReportStructure getStructure();

    PageZoneType getZoneType(IRSPageZone pz);

    boolean isOutlineVisible();

    void setInputFormXML(String xml);

    void setName(String name);

    void setOutlineVisible(boolean mustShow);

    void setPageZone(IRSPageZone pagezone, PageZoneType type);

    Collection<IRSPageZone> getChildren();
}
