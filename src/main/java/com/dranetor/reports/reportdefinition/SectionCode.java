/*
 * Identifies a section by its area code and its number within that area; the group number is
 * copied from the area code at construction. The static codes name the first section of the
 * detail, page header, page footer and report header areas.
 */
package com.dranetor.reports.reportdefinition;

import com.dranetor.reports.common.enums.AreaPairKind;

/**
 * Identifies a section of a report.
 */
public class SectionCode
{
    static SectionCode FIRST_DETAIL_SECTION_CODE = new SectionCode(AreaCode.DETAIL_AREA_CODE, 0);
    /**
     * Built here from the page kind with group 0 and the header flag false.
     */
    public static SectionCode FIRST_PAGE_FOOTER_SECTION_CODE = new SectionCode(new AreaCode(AreaPairKind.page, 0, false), 0);
    static SectionCode FIRST_PAGE_HEADER_SECTION_CODE = new SectionCode(AreaCode.PAGE_HEADER_AREA_CODE, 0);
    static SectionCode FIRST_REPORT_HEADER_SECTION_CODE = new SectionCode(AreaCode.REPORT_HEADER_AREA_CODE, 0);
    AreaCode areaCode;
    int groupN;
    int sectionN;
    boolean groupFooter;

    SectionCode(AreaCode areaCode, int unewserializedsection)
    {
        this.areaCode = areaCode;
        this.groupN = areaCode.getGroupN();
        this.sectionN = unewserializedsection;
    }

    public AreaCode getAreaCode()
    {
        return this.areaCode;
    }

    public int getGroupN()
    {
        return this.groupN;
    }

    public int getSectionN()
    {
        return this.sectionN;
    }

    public boolean isGroupFooter()
    {
        return this.groupFooter;
    }
}
