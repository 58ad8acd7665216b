package com.dranetor.reports.formatter.recordformatter;

import com.dranetor.reports.common.CrystalException;
import com.dranetor.reports.common.GroupPath;
import com.dranetor.reports.dataengine.DataPosition;
import com.dranetor.reports.formatter.formatter.objectformatter.IObjectFormatter;
import com.dranetor.reports.reportdefinition.Section;
import com.dranetor.reports.reportdefinition.SectionProperties;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * One instance of an area of a report, as the record formatter reads it: the sections of the
 * area printed at one record or group instance, each formatted there, and the data position
 * of the first section after them.
 */
public class RFReportArea
{
    private final List<RFReportSection> sections;

    private final GroupPath groupPath;

    private final int groupN;

    private final int hierarchyLevel;

    private DataPosition nextAreaFirstSectionDataPosition;

    private RFReportArea(List<RFReportSection> sections, GroupPath groupPath, int groupN, int hierarchyLevel, DataPosition next)
    {
        this.sections = Collections.unmodifiableList(sections);
        this.groupPath = groupPath;
        this.groupN = groupN;
        this.hierarchyLevel = hierarchyLevel;
        this.nextAreaFirstSectionDataPosition = next;
    }

    /**
     * The area whose first section the record formatter's object formatter stands on: that
     * section and those after it of the same area and instance. The formatter is left on the first
     * section after them (on the last section at the report's end). Null before the first section.
     */
    public static RFReportArea BuildFromCurrentDataPosition(RecordFormatter recordFormatter) throws CrystalException
    {
        IObjectFormatter of = recordFormatter.getObjectFormatter();
        DataPosition first = of.getDataPosition();
        if (first == DataPosition.INITIAL_DATA_POSITION || of.getCurrentSection() == null) {
            return null;
        }
        GroupPath groupPath = of.getGroupPath();
        int groupN = of.getCurrentSection().getGroupN();
        int hierarchyLevel = Math.max(0, of.getHierarchyLevels().getHierarchyLevel(of.getCurrentSection().getGroupLevel()));
        List<RFReportSection> sections = new ArrayList<RFReportSection>();
        DataPosition position = first;
        while (true) {
            Section section = of.getCurrentSection();
            SectionProperties properties = section.getSectionProperties();
            boolean suppressed = properties != null && properties.isSuppress();
            sections.add(new RFReportSection(position, section, recordFormatter, false, suppressed, false));
            of.setDataPosition(position);
            if (!of.nextSection()) {
                break;
            }
            position = of.getDataPosition();
            if (!position.isSameArea(first) || position.getSectionInstance().compareTo(first.getSectionInstance()) != 0) {
                break;
            }
        }
        return new RFReportArea(sections, groupPath, groupN, hierarchyLevel, of.getDataPosition());
    }

    public int getSectionCount()
    {
        return sections.size();
    }

    public RFReportSection getSection(int index)
    {
        return sections.get(index);
    }

    private RFReportSection first()
    {
        return sections.get(0);
    }

    public boolean isDetails()
    {
        return first().isDetailSection();
    }

    public boolean isGroupHeader()
    {
        return first().isGroupHeaderSection();
    }

    public boolean isGroupFooter()
    {
        return first().isGroupFooterSection();
    }

    public boolean isPageHeader()
    {
        return first().isPageHeaderSection();
    }

    public boolean isPageFooter()
    {
        return first().isPageFooterSection();
    }

    public boolean isReportHeader()
    {
        return first().isReportHeaderSection();
    }

    public boolean isReportFooter()
    {
        return first().isReportFooterSection();
    }

    public DataPosition getDataPosition()
    {
        return first().getDataPosition();
    }

    public DataPosition getNextAreaFirstSectionDataPosition()
    {
        return nextAreaFirstSectionDataPosition;
    }

    public void setNextAreaFirstSectionDataPosition(DataPosition dataPosition)
    {
        this.nextAreaFirstSectionDataPosition = dataPosition;
    }

    public GroupPath getGroupPath()
    {
        return groupPath;
    }

    public int getGroupN()
    {
        return groupN;
    }

    public int getHierarchyLevel()
    {
        return hierarchyLevel;
    }
}
