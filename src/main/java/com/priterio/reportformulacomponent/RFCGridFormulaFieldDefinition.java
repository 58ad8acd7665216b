package com.priterio.reportformulacomponent;

public class RFCGridFormulaFieldDefinition
{
    public RFCGridObject getCrossTab() { return null; }
}
