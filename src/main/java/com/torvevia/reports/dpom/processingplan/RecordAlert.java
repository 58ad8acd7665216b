package com.torvevia.reports.dpom.processingplan;

public class RecordAlert
{
    public FormulaFieldBase getConditionFormula() { return null; }
    public String getDefaultMessage() { return null; }
    public FormulaFieldBase getMessageFormula() { return null; }
    public String getName() { return null; }
}
