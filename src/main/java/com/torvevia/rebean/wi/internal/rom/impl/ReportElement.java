package com.torvevia.rebean.wi.internal.rom.impl;

import com.torvevia.rebean.wi.internal.rom.IReportElement;

public abstract class ReportElement implements IReportElement {

    public void setID(int index) {} // TODO(stmt)
}
