package com.dranetor.reports.formatter.recordformatter;

/**
 * The rfreport record of the report engine.
 * A plain stand-in for this part of the engine, which is not here: it keeps what it is given and
 * makes up no results.
 */
public class RFReportRecord implements IReportRecord
{
    private RFReportArea detailsArea;

    private RFReportArea groupHeader;

    private RFReportArea pageHeader;

    private RFReportArea reportHeader;

    public static RFReportRecord Build(RecordFormatter recordFormatter)
    {
        return null;
    }

    public RFReportArea getDetailsArea()
    {
        return detailsArea;
    }

    public void applyPendingGroupInfoChanges()
    {
    }

    public void setDetailsArea(RFReportArea rFReportArea, boolean flag)
    {
    }

    public void notifyClosingOfGroupFooter(int value, int value2)
    {
    }

    public void setGroupHeader(RFReportArea rFReportArea)
    {
        this.groupHeader = rFReportArea;
    }

    public void setPageHeader(RFReportArea rFReportArea)
    {
        this.pageHeader = rFReportArea;
    }

    public void setReportHeader(RFReportArea rFReportArea)
    {
        this.reportHeader = rFReportArea;
    }
}
