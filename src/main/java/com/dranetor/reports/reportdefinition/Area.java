package com.dranetor.reports.reportdefinition;

import java.util.List;

/**
 * An area of a report: the sections of one kind.
 */
public class Area
{
    AreaPair areaPair;
    SectionProperties areaProperties;
    String baseName;
    List sections;
    boolean header;

    Area(AreaCode headerCode, AreaPair areaPair)
    {
        this.areaPair = areaPair;
    }

    public AreaPair getAreaPair()
    {
        return this.areaPair;
    }

    public SectionProperties getAreaProperties()
    {
        return this.areaProperties;
    }

    public String getBaseName()
    {
        return this.baseName;
    }

    public List getSections()
    {
        return this.sections;
    }

    public void insertSection(Section newSection)
    {
        // TODO: behaviour
    }

    public boolean isHeader()
    {
        return this.header;
    }

    int minHeight;
    boolean suppressAllChildren;

    public void setMinHeight(int index)
    {
        this.minHeight = index;
    }

    public void setSuppressAllChildren(boolean flag)
    {
        this.suppressAllChildren = flag;
    }
}
