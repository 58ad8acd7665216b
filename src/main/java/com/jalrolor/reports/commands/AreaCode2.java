package com.jalrolor.reports.commands;

import com.jalrolor.reports.enums.SectionKind;

public class AreaCode2
{
    public static final AreaCode2 DEFAULT = new AreaCode2();
    public static final AreaCode2 REPORT_HEADER = null;
    public static final AreaCode2 REPORT_FOOTER = null;

    public SectionKind getSectionKind()
    {
        return null;
    }

    public boolean isHeader()
    {
        return false;
    }

    public boolean isBlankOnPrint()
    {
        return false;
    }

    public boolean isSuppressible()
    {
        return false;
    }

    public boolean isFixedHeight()
    {
        return false;
    }

    public boolean isNewPage()
    {
        return false;
    }

    public boolean isRepeatable()
    {
        return false;
    }

    public boolean isPrintAtBottom()
    {
        return false;
    }

    public boolean isKeepTogether()
    {
        return false;
    }

    public boolean isResizable()
    {
        return false;
    }

    public boolean isSnapToGrid()
    {
        return false;
    }

    public boolean isVisible()
    {
        return false;
    }

    public int getHeight()
    {
        return 0;
    }
}
