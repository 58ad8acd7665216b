package com.jalrolor.reports.commands;

/**
 * A summary of a cross-tab grid: its formula, its operation and the header it belongs to, given by
 * axis and index.
 */
public interface SummaryField
{
    public FormulaField3 getFormula();

    public SummaryOperation2 getOperation();

    public SummaryPlacement.Axis getAxis();

    public int getAxisIndex();

    public void setAxisIndex(int axisIndex);
}
