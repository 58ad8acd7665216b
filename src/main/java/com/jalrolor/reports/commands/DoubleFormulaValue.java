package com.jalrolor.reports.commands;

import com.dranetor.reports.common.value.CrystalValue;

public class DoubleFormulaValue
{
    private String text;
    private double number;
    private double doubleValue;

    public DoubleFormulaValue(String text, double number)
    {
        this.text = text;
        this.number = number;
    }

    public double getDoubleValue()
    {
        return this.doubleValue;
    }

    public void setDoubleValue(double doubleValue)
    {
        this.doubleValue = doubleValue;
    }

    private CrystalValue value;

    public void setValue(CrystalValue value)
    {
        this.value = value;
    }
}
