package com.dranetor.reports.reportdefinition;

/**
 * Identifies a section of a report.
 */
public class SectionCode
{
    static SectionCode FIRST_DETAIL_SECTION_CODE;
    public static SectionCode FIRST_PAGE_FOOTER_SECTION_CODE;
    static SectionCode FIRST_PAGE_HEADER_SECTION_CODE;
    static SectionCode FIRST_REPORT_HEADER_SECTION_CODE;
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
