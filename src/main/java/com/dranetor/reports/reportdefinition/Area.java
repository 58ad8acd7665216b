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
    List sections = new java.util.ArrayList();
    boolean header;

    Area(AreaCode headerCode, AreaPair areaPair)
    {
        this.areaPair = areaPair;
        this.header = headerCode.isHeader();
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

    /**
     * Adds the section last among the area's sections.
     */
    @SuppressWarnings("unchecked")
    public void insertSection(Section newSection)
    {
        this.sections.add(newSection);
        newSection.area = this;
        newSection.areaPair = this.areaPair;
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
