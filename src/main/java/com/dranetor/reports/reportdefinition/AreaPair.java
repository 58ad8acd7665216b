package com.dranetor.reports.reportdefinition;

/**
 * A header area and its footer area.
 */
public abstract class AreaPair
{
    /**
     * The detail area pair.
     */
    public static class DetailAreaPair extends AreaPair
    {
    }

    /**
     * The area pair of a group: its header and footer.
     */
    public static class GroupAreaPair extends AreaPair
    {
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
    private int groupLevel;

    AreaPairCode getAreaPairCode()
    {
        return this.areaPairCode;
    }

    Area getFooter()
    {
        return this.footer;
    }

    int getGroupLevel()
    {
        return this.groupLevel;
    }

    Area getHeader()
    {
        return this.header;
    }

    private boolean reportArea;

    public boolean isReportArea()
    {
        return this.reportArea;
    }

    Section makeSection(boolean flag, int targetIndex)
    {
        // TODO: behaviour
        return null;
    }
}
