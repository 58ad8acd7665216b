package com.jalrolor.reports.commands;

import com.dranetor.reports.common.value.CrystalValue;

public class BooleanFormulaValue
{
    private String text;
    private boolean flag;
    private boolean booleanValue;

    public BooleanFormulaValue(String text, boolean flag)
    {
        this.text = text;
        this.flag = flag;
    }

    public boolean getBooleanValue()
    {
        return this.booleanValue;
    }

    public void setBooleanValue(boolean booleanValue)
    {
        this.booleanValue = booleanValue;
    }

    private CrystalValue value;

    public void setValue(CrystalValue value)
    {
        this.value = value;
    }
}
