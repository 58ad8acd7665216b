package com.jalrolor.reports.commands;

import com.dranetor.reports.common.value.FormulaValue;

public abstract class StringFormatProperty extends FormatProperty
{
    private String text;
    private String text2;
    private AreaSpacing areaSpacing;

    public StringFormatProperty(String text)
    {
        this.text = text;
    }

    public StringFormatProperty(String text, String text2)
    {
        this.text = text;
        this.text2 = text2;
    }

    public StringFormatProperty(String text, String text2, AreaSpacing areaSpacing)
    {
        this.text = text;
        this.text2 = text2;
        this.areaSpacing = areaSpacing;
    }

    protected void initFrom(AreaSpacing spacing)
    {
    }

    FormatProperty copy()
    {
        return null;
    }

    protected FormatProperty withValue(FormulaValue newValue)
    {
        return null;
    }

    public void retainLink(AreaSpacing areaSpacing, boolean flag)
    {
    }

    public String getName()
    {
        return null;
    }

    public FormulaValue asFormulaValue()
    {
        return null;
    }
}
