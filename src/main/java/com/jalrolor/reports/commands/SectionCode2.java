package com.jalrolor.reports.commands;

import com.jalrolor.reports.enums.SectionKind;
import com.jalrolor.reports.core.io.BinaryReader;
import com.jalrolor.reports.core.io.BinaryWriter;
import com.jalrolor.reports.core.io.DataWriter;
import com.jalrolor.reports.core.io.InputStreamReader2;

public class SectionCode2
{
    public static final SectionCode2 REPORT_HEADER = new SectionCode2();
    public static final SectionCode2 PAGE_FOOTER = null;
    public static final SectionCode2 PAGE_HEADER = null;
    public static final SectionCode2 REPORT_FOOTER = null;
    public static final SectionCode2 DETAILS = null;
    public static final SectionCode2 FIRST_GROUP_HEADER = null;

    private AreaCode2 areaCode2;
    private int value;

    public SectionCode2(AreaCode2 areaCode2, int value)
    {
        this.areaCode2 = areaCode2;
        this.value = value;
    }

    public SectionKind getAreaKind()
    {
        return null;
    }

    public boolean isHeader()
    {
        return false;
    }

    public boolean isMerged()
    {
        return false;
    }

    public boolean isRepeated()
    {
        return false;
    }

    public boolean isShared()
    {
        return false;
    }

    public boolean isLocked()
    {
        return false;
    }

    public boolean isSuppressed()
    {
        return false;
    }

    public boolean isVisible()
    {
        return false;
    }

    public boolean isFormatted()
    {
        return false;
    }

    public boolean isKeepTogether()
    {
        return false;
    }

    public boolean isNewPage()
    {
        return false;
    }

    public boolean isResetPage()
    {
        return false;
    }

    public int getGroupNumber()
    {
        return this.value;
    }

    public int getSectionNumber()
    {
        return this.value;
    }

    public AreaCode2 getKind()
    {
        return null;
    }

    public static String toLetters(int value, boolean flag)
    {
        return null;
    }

    public boolean getSectionKind()
    {
        return false;
    }

    public boolean isGroupSection()
    {
        return false;
    }

    public boolean isGroupHeader()
    {
        return false;
    }

    public int getSectionIndex()
    {
        return this.value;
    }

    public AreaCode2 getAreaCode()
    {
        return null;
    }

    public Object getCode()
    {
        return null;
    }

    private SectionKind sectionKind;
    private boolean flag;
    private int value2;

    public SectionCode2(SectionKind sectionKind, int value, boolean flag, int value2)
    {
        this.sectionKind = sectionKind;
        this.value = value;
        this.flag = flag;
        this.value2 = value2;
    }

    public void writeSectionCode(DataWriter dataWriter)
    {
    }

    public void readSectionCode(InputStreamReader2 inputStreamReader2)
    {
    }

    public void writeTo(BinaryWriter binaryWriter)
    {
    }

    public static SectionCode2 readFrom(BinaryReader binaryReader)
    {
        return null;
    }
}
