package com.dranetor.reports.reportdefinition;

import com.dranetor.reports.common.enums.AreaPairKind;
import java.util.List;
import com.dranetor.reports.reportdefinition.RulerDefinition.Vertical;

/**
 * A section of a report area.
 */
public class Section implements IReportObjectContainer
{
    Area area;
    SectionProperties sectionProperties;
    private AreaPair areaPair;
    private int groupLevel;
    private int groupN;
    private int height;
    private String name;
    private ReportDefinition reportDefinition;
    private List<ReportObject> reportObjects;
    private SectionCode sectionCode;
    private AreaPairKind sectionKind;
    private int sectionN;
    private int width;
    private boolean detailSection;
    private boolean groupFooterSection;
    private boolean groupHeaderSection;
    private boolean groupSection;
    private boolean headerSection;
    private boolean pageFooterSection;
    private boolean pageHeaderSection;
    private boolean reportFooterSection;
    private boolean reportHeaderSection;

    void addReportObject(ReportObject reportObject)
    {
        // TODO: behaviour
    }

    public Area getArea()
    {
        return this.area;
    }

    AreaPair getAreaPair()
    {
        return this.areaPair;
    }

    public int getGroupLevel()
    {
        return this.groupLevel;
    }

    public int getGroupN()
    {
        return this.groupN;
    }

    public int getHeight()
    {
        return this.height;
    }

    public String getName()
    {
        return this.name;
    }

    public ReportDefinition getReportDefinition()
    {
        return this.reportDefinition;
    }

    public List<ReportObject> getReportObjects()
    {
        return this.reportObjects;
    }

    public SectionCode getSectionCode()
    {
        return this.sectionCode;
    }

    public AreaPairKind getSectionKind()
    {
        return this.sectionKind;
    }

    public int getSectionN()
    {
        return this.sectionN;
    }

    public SectionProperties getSectionProperties()
    {
        return this.sectionProperties;
    }

    public int getWidth()
    {
        return this.width;
    }

    public boolean isDetailSection()
    {
        return this.detailSection;
    }

    public boolean isGroupFooterSection()
    {
        return this.groupFooterSection;
    }

    public boolean isGroupHeaderSection()
    {
        return this.groupHeaderSection;
    }

    public boolean isGroupSection()
    {
        return this.groupSection;
    }

    public boolean isHeaderSection()
    {
        return this.headerSection;
    }

    public boolean isPageFooterSection()
    {
        return this.pageFooterSection;
    }

    public boolean isPageHeaderSection()
    {
        return this.pageHeaderSection;
    }

    public boolean isReportFooterSection()
    {
        return this.reportFooterSection;
    }

    public boolean isReportHeaderSection()
    {
        return this.reportHeaderSection;
    }

    ReportObject referenceToObject(ReportObjectReference objectReference)
    {
        // TODO: behaviour
        return null;
    }

    void removeReportObject(DrawingObject drawingObject)
    {
        // TODO: behaviour
    }

    void setHeight(int index)
    {
        this.height = index;
    }

    private SectionProperties sectionProperties;
    private boolean suppressAllChildren;
    private Vertical vertRuler;

    void setSectionProperties(SectionProperties sectionProperties)
    {
        this.sectionProperties = sectionProperties;
    }

    void setSuppressAllChildren(boolean flag)
    {
        this.suppressAllChildren = flag;
    }

    void setVertRuler(Vertical vertical)
    {
        this.vertRuler = vertical;
    }
}
