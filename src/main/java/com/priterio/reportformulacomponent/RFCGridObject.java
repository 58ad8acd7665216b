package com.priterio.reportformulacomponent;

public class RFCGridObject
{
    public RFCGridDefinition getDefinition() { return null; }
    public Object getGridGroupingField(String name) { return null; }
}
