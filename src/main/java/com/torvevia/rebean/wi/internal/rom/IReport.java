package com.torvevia.rebean.wi.internal.rom;

import com.torvevia.rebean.wi.model.reportspec.PageZoneType;

public interface IReport extends IProperties {

    IDataReport getDataReport(); // TODO(decl)

    IDocument getDocument(); // TODO(name)

    IDesignElement getElementByID(int index); // TODO(decl)

    int getID(); // TODO(decl)

    IPageZone getPageZone(PageZoneType pageZoneType); // TODO(decl)

    String getReportId(); // TODO(name)

    void removePageZone(PageZoneType pageZoneType); // TODO(stmt)

    void setDataReport(IDataReport dataReport); // TODO(stmt)

    void setPageZone(IPageZone pageZone, PageZoneType pageZoneType); // TODO(stmt)
}
