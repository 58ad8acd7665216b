package com.torvevia.rebean.wi.internal.rom.impl;

import com.torvevia.rebean.wi.internal.rom.IPageZone;
import com.torvevia.rebean.wi.model.reportspec.PageZoneType;

import com.torvevia.rebean.wi.internal.rom.IReport;

public abstract class Report implements IReport {

    public void assignIds(IBlock block) {} // TODO(stmt)

    public IPageZone getPageZone(PageZoneType pageZoneType) { return null; } // TODO(decl)

    public void setPageZoneAndDelayIdAssignation(IPageZone pageZone, PageZoneType pageZoneType) {} // TODO(stmt)
}
