package com.priterio.reportformulacomponent;

public class RFCReportObject
{
    public RFCGridObject getGridObject() { return null; }
    public boolean isInGridObject() { return false; }
}
