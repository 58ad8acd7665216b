/*
 * A report of a document. It holds a data report and page zones keyed by page zone type, and it
 * can map a zone back to its type. It finds design elements by an int id, and it exposes both an
 * int ID and a boxed report id.
 */
package com.torvevia.rebean.wi.internal.rom;

import com.torvevia.rebean.wi.model.reportspec.PageZoneType;

public interface IReport extends IProperties {

    IDataReport getDataReport();

    IDocument getDocument();

    IDesignElement getElementByID(int index);

    int getID();

    IPageZone getPageZone(PageZoneType pageZoneType);

    PageZoneType getPageZoneType(IPageZone pageZone);

    Integer getReportId();

    void removePageZone(PageZoneType pageZoneType);

    void setDataReport(IDataReport dataReport);

    void setPageZone(IPageZone pageZone, PageZoneType pageZoneType);
}
