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
    boolean bVertRuler;
    XmlTag xmlTag;
    SectionProperties sectionProperties;
    AreaPair areaPair;
    int groupLevel;
    int groupN;
    int height;
    String name;
    ReportDefinition reportDefinition;
    List<ReportObject> reportObjects;
    SectionCode sectionCode;
    AreaPairKind sectionKind;
    int sectionN;
    int width;
    boolean detailSection;
    boolean groupFooterSection;
    boolean groupHeaderSection;
    boolean groupSection;
    boolean headerSection;
    boolean pageFooterSection;
    boolean pageHeaderSection;
    boolean reportFooterSection;
    boolean reportHeaderSection;

    public void addReportObject(ReportObject reportObject)
    {
        if (this.reportObjects == null)
        {
            this.reportObjects = new java.util.ArrayList<ReportObject>();
        }
        this.reportObjects.add(reportObject);
        reportObject.section = this;
    }

    public Area getArea()
    {
        return this.area;
    }

    public AreaPair getAreaPair()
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

    public ReportObject referenceToObject(ReportObjectReference objectReference)
    {
        if (this.reportObjects == null || objectReference.objectN < 0 || objectReference.objectN >= this.reportObjects.size())
        {
            return null;
        }
        return this.reportObjects.get(objectReference.objectN);
    }

    public void removeReportObject(ReportObject reportObject)
    {
        if (this.reportObjects != null)
        {
            this.reportObjects.remove(reportObject);
        }
    }

    public void setHeight(int index)
    {
        this.height = index;
    }

    boolean suppressAllChildren;
    Vertical vertRuler;

    public void setSectionProperties(SectionProperties sectionProperties)
    {
        this.sectionProperties = sectionProperties;
    }

    public void setSuppressAllChildren(boolean flag)
    {
        this.suppressAllChildren = flag;
    }

    public void setVertRuler(Vertical vertical)
    {
        this.vertRuler = vertical;
    }
}
