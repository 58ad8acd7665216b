package com.dranetor.reports.reportdefinition;

import com.dranetor.reports.common.enums.AreaPairKind;
import java.util.List;

/**
 * An area of a report: the sections of one kind.
 */
public class Area
{
    AreaPair areaPair;
    SectionProperties areaProperties;
    String baseName;
    String name;
    List sections = new java.util.ArrayList();
    boolean header;
    XmlTag xmlTag;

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

    /**
     * The kind of the area pair that holds the area.
     */
    public AreaPairKind getAreaKind()
    {
        return this.areaPair.getAreaPairCode() != null ? this.areaPair.getAreaPairCode().getAreaPairKind() : ReportDefinition.kindOf(this.areaPair);
    }

    public boolean isGroupArea()
    {
        return this.getAreaKind() == AreaPairKind.group;
    }

    public String getName()
    {
        return this.name;
    }

    /**
     * A detail area prints in several columns when the definition's multi-column information
     * gives the details a width.
     */
    public boolean isMultiColumnArea()
    {
        if (this.getAreaKind() != AreaPairKind.detail || this.areaPair.reportDefinition == null)
        {
            return false;
        }
        MultiColumnInfo multiColumnInfo = this.areaPair.reportDefinition.getMultiColumnInfo();
        return multiColumnInfo != null && multiColumnInfo.getDetailWidth() > 0;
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

    public void setSuppressAllChildren(boolean suppressAllChildren)
    {
        this.suppressAllChildren = suppressAllChildren;
    }
}
