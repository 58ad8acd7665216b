package com.priterio.reportformulacomponent;

public class RFCFormatFormulaFieldDefinition
{
    public RFCReportObject getReportObjectBeingFormatted() { return null; }
}
