package com.dranetor.reports.dataengine;

import com.dranetor.reports.common.enums.AreaPairKind;
import com.dranetor.reports.reportdefinition.AreaCode;
import com.dranetor.reports.reportdefinition.SectionCode;

/**
 * A place in the formatted report: a section instance and the page number it is on. The area
 * tests read the section's area code; the initial position, before the first section, has none.
 */
public class DataPosition
{
    private SectionInstance sectionInstance;
    private int pageNumber;

    public DataPosition()
    {
    }

    public SectionCode getSectionCode() throws DataEngineException
    {
        return this.sectionInstance == null ? null : this.sectionInstance.getSectionCode();
    }

    public int getPageNumber()
    {
        return this.pageNumber;
    }

    /** The position before the first section of the report; compared by reference. */
    public static final DataPosition INITIAL_DATA_POSITION = new DataPosition();

    private AreaCode getAreaCode()
    {
        if (this.sectionInstance == null || this.sectionInstance.getSectionCode() == null)
        {
            return null;
        }
        return this.sectionInstance.getSectionCode().getAreaCode();
    }

    private boolean isArea(AreaPairKind kind)
    {
        AreaCode area = getAreaCode();
        return area != null && area.getAreaPairKind() == kind;
    }

    public boolean isPageArea()
    {
        return isArea(AreaPairKind.page);
    }

    public SectionInstance getSectionInstance()
    {
        return this.sectionInstance;
    }

    public boolean isGroupFooter()
    {
        return isArea(AreaPairKind.group) && !getAreaCode().isHeader();
    }

    public boolean isReportFooter()
    {
        return isArea(AreaPairKind.report) && !getAreaCode().isHeader();
    }

    public boolean isPageFooter()
    {
        return isArea(AreaPairKind.page) && !getAreaCode().isHeader();
    }

    public boolean isGroupHeader()
    {
        return isArea(AreaPairKind.group) && getAreaCode().isHeader();
    }

    /** Whether both positions are in the same area: the same kind, group and side. */
    public boolean isSameArea(DataPosition dataPosition)
    {
        AreaCode area = getAreaCode();
        AreaCode other = dataPosition == null ? null : dataPosition.getAreaCode();
        if (area == null || other == null)
        {
            return false;
        }
        return area.getAreaPairKind() == other.getAreaPairKind() && area.getGroupN() == other.getGroupN()
               && area.isHeader() == other.isHeader();
    }

    public boolean isDetailArea()
    {
        return isArea(AreaPairKind.detail);
    }

    public DataPosition(SectionInstance sectionInstance, int value)
    {
        this.sectionInstance = sectionInstance;
        this.pageNumber = value;
    }

    public boolean isReportArea()
    {
        return isArea(AreaPairKind.report);
    }
}
