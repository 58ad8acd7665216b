/*
 * Models one section of a report area: its size, name, properties, owned report objects and the
 * flags that tell its kind. Many getters prefer what the enclosing area or area pair says over the
 * section's own fields. When an area is set, the area pair, group level, report definition,
 * section code, kind and number come from it. The stored values are used only when it is not set.
 * The kind tests also count the subclass the section was made as, so either a flag or the class
 * can make a test true.
 */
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
    /**
     * Created lazily by addReportObject. It is null while the section has never held an object,
     * and getReportObjects returns that null as it is.
     */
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
        // Sets the object's section to this one, so that the list and the object agree on their
        // owner.
        reportObject.section = this;
    }

    public Area getArea()
    {
        return this.area;
    }

    public AreaPair getAreaPair()
    {
        // A section with neither its own pair nor an area has no pair, and getGroupLevel then
        // falls back to the stored groupLevel.
        return this.areaPair != null ? this.areaPair : this.area != null ? this.area.getAreaPair() : null;
    }

    public int getGroupLevel()
    {
        return this.getAreaPair() != null ? this.getAreaPair().getGroupLevel() : this.groupLevel;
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
        // The stored definition wins. The area pair's definition is used only when the stored one
        // is null, and the result stays null if there is no pair either.
        return this.reportDefinition == null && this.getAreaPair() != null ? this.getAreaPair().reportDefinition : this.reportDefinition;
    }

    public List<ReportObject> getReportObjects()
    {
        return this.reportObjects;
    }

    public SectionCode getSectionCode()
    {
        // A section made in its area has no code of its own: it is its area's, at its place there.
        if (this.sectionCode == null && this.area != null)
        {
            AreaPair pair = this.area.getAreaPair();
            // Only group area pairs carry a group number; every other kind uses 0. For example, a
            // section that is third in a group pair with group number 2 gets a code of that area
            // kind, group 2, the area's header flag and section number 2.
            int areaGroupN = pair instanceof AreaPair.GroupAreaPair ? ((AreaPair.GroupAreaPair) pair).getGroupN() : 0;
            return new SectionCode(new AreaCode(this.area.getAreaKind(), areaGroupN, this.area.isHeader()), this.getSectionN());
        }
        return this.sectionCode;
    }

    /**
     * The kind of the area pair that holds the section.
     */
    public AreaPairKind getSectionKind()
    {
        return this.area != null ? this.area.getAreaKind() : this.sectionKind;
    }

    /**
     * The place of the section among the sections of its area.
     */
    public int getSectionN()
    {
        // indexOf gives -1 if the area's section list does not hold this section.
        return this.area != null ? this.area.getSections().indexOf(this) : this.sectionN;
    }

    public SectionProperties getSectionProperties()
    {
        return this.sectionProperties;
    }

    public int getWidth()
    {
        return this.width;
    }

    /**
     * The kind of a section is the class that it was made as.
     */
    public boolean isDetailSection()
    {
        return this.detailSection || this instanceof DetailSection;
    }

    public boolean isGroupFooterSection()
    {
        return this.groupFooterSection || this instanceof GroupFooterSection;
    }

    public boolean isGroupHeaderSection()
    {
        return this.groupHeaderSection || this instanceof GroupHeaderSection;
    }

    public boolean isGroupSection()
    {
        // True for group header or footer sections, whether by flag or by subclass.
        return this.groupSection || this.isGroupHeaderSection() || this.isGroupFooterSection();
    }

    public boolean isHeaderSection()
    {
        // Report, page and group header subclasses all count as headers.
        return this.headerSection || this instanceof ReportHeaderSection || this instanceof PageHeaderSection || this instanceof GroupHeaderSection;
    }

    public boolean isPageFooterSection()
    {
        return this.pageFooterSection || this instanceof PageFooterSection;
    }

    public boolean isPageHeaderSection()
    {
        return this.pageHeaderSection || this instanceof PageHeaderSection;
    }

    public boolean isReportFooterSection()
    {
        return this.reportFooterSection || this instanceof ReportFooterSection;
    }

    public boolean isReportHeaderSection()
    {
        return this.reportHeaderSection || this instanceof ReportHeaderSection;
    }

    public ReportObject referenceToObject(ReportObjectReference objectReference)
    {
        // A section with no objects, or an object number that is negative or past the end, gives
        // null instead of an exception.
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

    public void setSuppressAllChildren(boolean suppressAllChildren)
    {
        this.suppressAllChildren = suppressAllChildren;
    }

    public void setVertRuler(Vertical vertical)
    {
        this.vertRuler = vertical;
    }
}
