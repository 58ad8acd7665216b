package com.dranetor.reports.reportdefinition;

import com.dranetor.reports.common.enums.AreaPairKind;
import java.util.List;

/**
 * A header area and its footer area.
 */
public abstract class AreaPair
{
    XmlTag xmlTag;

    /**
     * The detail area pair.
     */
    public static class DetailAreaPair extends AreaPair
    {
        int nDetailCopies;
    }

    /**
     * The area pair of a group: its header and footer.
     */
    public static class GroupAreaPair extends AreaPair
    {
        int groupIndent;
        int groupN;
        GroupOptions groupOptions;
        GroupAreaPairProperties groupProperties;
        boolean keepGroupTogether;
        boolean repeatHeader;

        public GroupAreaPair(ReportDefinition reportDefinition)
        {
            this.reportDefinition = reportDefinition;
        }

        public int getGroupIndent()
        {
            return this.groupIndent;
        }

        /**
         * The place of the group among the report's groups, the outermost first.
         */
        public int getGroupN()
        {
            int index = this.reportDefinition == null ? -1 : this.reportDefinition.getGroupAreaPairs().indexOf(this);
            return index < 0 ? this.groupN : index;
        }

        /**
         * Group level 0 is the report's; the outermost group is level 1.
         */
        public int getGroupLevel()
        {
            return this.getGroupN() + 1;
        }

        public GroupOptions getGroupOptions()
        {
            return this.groupOptions;
        }

        /**
         * The identifier of the group, which its group options keep.
         */
        public String getGroupIdentifier()
        {
            return this.groupOptions == null ? null : this.groupOptions.getGroupIdentifier();
        }

        public GroupAreaPairProperties getGroupProperties()
        {
            return this.groupProperties;
        }

        public boolean getKeepGroupTogether()
        {
            return this.keepGroupTogether;
        }

        public boolean getRepeatHeader()
        {
            return this.repeatHeader;
        }

        public void setGroupIndent(int indentSpace)
        {
            this.groupIndent = indentSpace;
        }

        public void setKeepGroupTogether(boolean keepGroupTogether)
        {
            this.keepGroupTogether = keepGroupTogether;
        }

        public void setRepeatHeader(boolean repeatHeader)
        {
            this.repeatHeader = repeatHeader;
        }
    }

    /**
     * The page header and page footer.
     */
    public static class PageAreaPair extends AreaPair
    {
    }

    /**
     * The report header and report footer.
     */
    public static class ReportAreaPair extends AreaPair
    {
    }

    AreaPairCode areaPairCode;
    Area footer;
    Area header;
    ReportDefinition reportDefinition;
    int groupLevel;

    public AreaPairCode getAreaPairCode()
    {
        return this.areaPairCode;
    }

    public Area getFooter()
    {
        return this.footer;
    }

    public int getGroupLevel()
    {
        return this.groupLevel;
    }

    public Area getHeader()
    {
        return this.header;
    }

    boolean reportArea;

    public boolean isReportArea()
    {
        return this.reportArea;
    }

    public Section makeSection(boolean flag, int targetIndex)
    {
        Area area = flag ? this.header : this.footer;
        if (area == null)
        {
            return null;
        }
        // The section is made as the kind that its area pair and side give.
        AreaPairKind kind = area.getAreaKind();
        Section section;
        if (kind == AreaPairKind.report)
        {
            section = flag ? new ReportHeaderSection() : new ReportFooterSection();
        }
        else if (kind == AreaPairKind.page)
        {
            section = flag ? new PageHeaderSection() : new PageFooterSection();
        }
        else if (kind == AreaPairKind.group)
        {
            section = flag ? new GroupHeaderSection() : new GroupFooterSection();
        }
        else
        {
            section = new DetailSection();
        }
        section.area = area;
        section.areaPair = this;
        section.reportDefinition = this.reportDefinition;
        section.sectionProperties = new SectionProperties();
        section.reportObjects = new java.util.ArrayList<ReportObject>();
        List<Section> sections = area.getSections();
        if (targetIndex < 0 || targetIndex > sections.size())
        {
            sections.add(section);
        }
        else
        {
            sections.add(targetIndex, section);
        }
        // It is named by its kind and the first number that no section of the report has, as
        // DetailSection1, GroupHeaderSection2.
        java.util.Set<String> names = new java.util.HashSet<String>();
        for (Section other : this.reportDefinition == null ? new java.util.ArrayList<Section>() : this.reportDefinition.getSections())
        {
            names.add(other.getName());
        }
        int n = 1;
        while (names.contains(section.getClass().getSimpleName() + n))
        {
            n++;
        }
        section.name = section.getClass().getSimpleName() + n;
        return section;
    }
}
