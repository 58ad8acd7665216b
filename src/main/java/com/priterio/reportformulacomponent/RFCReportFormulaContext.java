package com.priterio.reportformulacomponent;

public class RFCReportFormulaContext
{
    public String getCurrentGroupIdentifier() { return null; }
}
