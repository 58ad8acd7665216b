package com.dranetor.reports.reportdefinition;

import java.util.List;

/**
 * An area of a report: the sections of one kind.
 */
public class Area
{
    private AreaPair areaPair;
    private SectionProperties areaProperties;
    private String baseName;
    private List sections;
    private boolean header;

    Area(AreaCode headerCode, AreaPair areaPair)
    {
        this.areaPair = areaPair;
    }

    AreaPair getAreaPair()
    {
        return this.areaPair;
    }

    SectionProperties getAreaProperties()
    {
        return this.areaProperties;
    }

    String getBaseName()
    {
        return this.baseName;
    }

    List getSections()
    {
        return this.sections;
    }

    void insertSection(Section newSection)
    {
        // TODO: behaviour
    }

    boolean isHeader()
    {
        return this.header;
    }

    private int minHeight;
    private boolean suppressAllChildren;

    void setMinHeight(int index)
    {
        this.minHeight = index;
    }

    void setSuppressAllChildren(boolean flag)
    {
        this.suppressAllChildren = flag;
    }
}
