package com.jalrolor.reports.commands;

import com.jalrolor.reports.enums.SectionKind;
import com.jalrolor.reports.core.io.BinaryWriter;
import com.jalrolor.reports.core.io.DataWriter;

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

    private SectionKind sectionKind;
    private int value;
    private boolean flag;

    public AreaCode2(SectionKind sectionKind, int value, boolean flag)
    {
        this.sectionKind = sectionKind;
        this.value = value;
        this.flag = flag;
    }

    public void write(BinaryWriter binaryWriter)
    {
    }

    public static AreaCode2 read(Object object)
    {
        return null;
    }

    public static void write(DataWriter dataWriter, AreaCode2 areaCode2)
    {
    }

    public int getCode()
    {
        return 0;
    }
}
