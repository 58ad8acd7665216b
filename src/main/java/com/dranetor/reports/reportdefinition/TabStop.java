package com.dranetor.reports.reportdefinition;

public class TabStop
{
    private int tabKind;
    private int xOffset;

    public int getTabKind()
    {
        return this.tabKind;
    }

    public int getXOffset()
    {
        return this.xOffset;
    }
}
