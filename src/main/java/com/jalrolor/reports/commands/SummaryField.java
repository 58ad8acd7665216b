package com.jalrolor.reports.commands;

public class SummaryField
{
    private Object axisIndex;

    public FormulaField3 getFormula()
    {
        return null;
    }

    public SummaryOperation2 getOperation()
    {
        return null;
    }

    public Object getAxis()
    {
        return null;
    }

    public Object getAxisIndex()
    {
        return this.axisIndex;
    }

    public void setAxisIndex(int axisIndex)
    {
        this.axisIndex = axisIndex;
    }
}
