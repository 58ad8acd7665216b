package com.dranetor.reports.reportdefinition;

import com.dranetor.reports.common.enums.AreaPairKind;

/**
 * Identifies an area of a report.
 */
public class AreaCode
{
    static AreaCode DETAIL_AREA_CODE;
    static AreaCode PAGE_HEADER_AREA_CODE;
    static AreaCode REPORT_HEADER_AREA_CODE;
    AreaPairKind areaPairKind;
    int groupN;
    boolean header;
    boolean pageHeader;

    AreaCode(AreaPairCode areaPairCode, boolean isDetailHeader)
    {
    }

    public AreaPairKind getAreaPairKind()
    {
        return this.areaPairKind;
    }

    public int getGroupN()
    {
        return this.groupN;
    }

    public boolean isHeader()
    {
        return this.header;
    }

    public boolean isPageHeader()
    {
        return this.pageHeader;
    }
}
