package com.torvevia.rebean.wi.internal.rom.impl;

import com.torvevia.rebean.wi.internal.rom.IPageZone;
import com.torvevia.rebean.wi.model.reportspec.PageZoneType;

import com.torvevia.rebean.wi.internal.rom.IReport;

/**
 * Plain stand-in for the report object model (ROM) engine, which is not here: it keeps what it is given and makes up no
 * results.
 */
public abstract class Report implements IReport {

    public void assignIds(IBlock block) {}

    public IPageZone getPageZone(PageZoneType pageZoneType) { return null; }

    public void setPageZoneAndDelayIdAssignation(IPageZone pageZone, PageZoneType pageZoneType) {}
}
