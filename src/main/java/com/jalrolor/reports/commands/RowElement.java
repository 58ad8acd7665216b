package com.jalrolor.reports.commands;

import java.awt.Color;

public class RowElement extends CrossTabGroup
{
    private GroupOptions2 groupOptions;
    private ReportContext footerContext;
    private ReportContext headerContext;

    public void setGroupOptions(GroupOptions2 groupOptions)
    {
        this.groupOptions = groupOptions;
    }

    public FieldObject4 getDetail()
    {
        return null;
    }

    public void setLevelContext(int value, Object object)
    {
    }

    public void setFooterContext(ReportContext footerContext)
    {
        this.footerContext = footerContext;
    }

    public void setHeaderContext(ReportContext headerContext)
    {
        this.headerContext = headerContext;
    }

    public boolean hasSummaryFields()
    {
        return false;
    }

    public int getSummaryWidth(int value)
    {
        return 0;
    }

    public int getSummaryFieldCount()
    {
        return 0;
    }

    public FieldObject getSummaryField(int value)
    {
        return null;
    }

    public Object getCell(int value)
    {
        return null;
    }

    public int getPaddingStart()
    {
        return 0;
    }

    public String getPaddingEnd()
    {
        return null;
    }

    private Color backgroundColour;

    public Color getBackgroundColour()
    {
        return this.backgroundColour;
    }

    public void setBackgroundColour(Color backgroundColour)
    {
        this.backgroundColour = backgroundColour;
    }

    public void resize(ReportObject2 reportObject2, Object object)
    {
    }
}
