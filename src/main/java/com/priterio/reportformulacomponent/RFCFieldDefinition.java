package com.priterio.reportformulacomponent;

public class RFCFieldDefinition
{
    public boolean checkForCircularDependency() { return false; }
    public Object getEvaluationType() { return null; }
    public boolean isPrintTimeField() { return false; }
}
