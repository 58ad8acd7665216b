/*
 * Identifies one area of a report by its area pair's kind, its group number and whether it is the
 * header or the footer side. The fields are set only by the constructors.
 */
package com.dranetor.reports.reportdefinition;

import com.dranetor.reports.common.enums.AreaPairKind;

/**
 * Identifies an area of a report.
 */
public class AreaCode
{
    /**
     * Shared codes for the header side, group number 0, of the detail, page and report area pairs.
     */
    static final AreaCode DETAIL_AREA_CODE = new AreaCode(AreaPairKind.detail, 0, true);
    static final AreaCode PAGE_HEADER_AREA_CODE = new AreaCode(AreaPairKind.page, 0, true);
    static final AreaCode REPORT_HEADER_AREA_CODE = new AreaCode(AreaPairKind.report, 0, true);
    AreaPairKind areaPairKind;
    int groupN;
    boolean header;

    /**
     * The header (or footer) area of the area pair of the kind, at the group number given.
     */
    AreaCode(AreaPairKind areaPairKind, int groupN, boolean header)
    {
        this.areaPairKind = areaPairKind;
        this.groupN = groupN;
        this.header = header;
    }

    /**
     * Takes the kind and group number from the pair code. The flag becomes the header side for a
     * pair of any kind, not only for detail.
     */
    AreaCode(AreaPairCode areaPairCode, boolean isDetailHeader)
    {
        this(areaPairCode.getAreaPairKind(), areaPairCode.getGroupN(), isDetailHeader);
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

    /**
     * True only for the header side of the page pair; a page footer, or a header of any other
     * kind, gives false.
     */
    public boolean isPageHeader()
    {
        return this.areaPairKind == AreaPairKind.page && this.header;
    }
}
