package com.jalrolor.reports.commands;

import com.dranetor.reports.common.value.CrystalValue;

public class StringFormulaValue
{
    private String text;
    private String text2;
    private String stringValue;

    public StringFormulaValue(String text, String text2)
    {
        this.text = text;
        this.text2 = text2;
    }

    public String getStringValue()
    {
        return this.stringValue;
    }

    public void setStringValue(String stringValue)
    {
        this.stringValue = stringValue;
    }

    private CrystalValue value;

    public void setValue(CrystalValue value)
    {
        this.value = value;
    }
}
