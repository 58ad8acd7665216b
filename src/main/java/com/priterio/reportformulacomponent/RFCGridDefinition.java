package com.priterio.reportformulacomponent;

public class RFCGridDefinition
{
    public int getNColumnGroups() { return 0; }
    public int getNRowGroups() { return 0; }
    public int getNSummaries() { return 0; }
    public RFCGridGroup getNthColumnGroup(int value) { return null; }
    public RFCGridGroup getNthRowGroup(int value) { return null; }
    public Object getNthSummaryField(int value) { return null; }
    public RFCGridGroup getGridGroupByName(String name) { return null; }
}
