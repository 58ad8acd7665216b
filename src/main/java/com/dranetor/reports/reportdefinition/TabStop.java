package com.dranetor.reports.reportdefinition;

public class TabStop
{
    int tabKind;
    int xOffset;

    public int getTabKind()
    {
        return this.tabKind;
    }

    public int getXOffset()
    {
        return this.xOffset;
    }
}
