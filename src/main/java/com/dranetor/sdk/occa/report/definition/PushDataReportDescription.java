package com.dranetor.sdk.occa.report.definition;

import com.dranetor.sdk.occa.report.data.Fields;
import com.dranetor.sdk.occa.report.data.Groups;
import java.util.List;

public class PushDataReportDescription
{
    public static enum GroupCondition
    {
        ;
    }

    public static enum HorizontalAlignment
    {
        Default;
    }

    public static enum SortDirection
    {
        ;
    }

    public static enum SummaryOperation
    {
        ;
    }

    public static class DefinedPageSize
    {
    }

    public static enum ElementName
    {
        COLUMN_HEADER, DATA_FIELD, DEFAULT, DESCRIPTION_TEXT, DESCRIPTION_TITLE, GROUP_HEADING, PAGE_NUMBER, REPORT_TITLE, SUMMARY;
    }

    public static class FieldDescription
    {
    }

    public static class GroupDescription
    {
    }

    public static class PageSizeDescription
    {
    }

    public static class SortDescription
    {
    }

    public static class StyleDescription
    {
    }

    public static class SummaryDescription
    {
    }

    private Fields m_fields;
    private Groups m_groups;
    private PageSizeDescription m_pageSize;
    private boolean m_reportDescriptionText;
    private boolean m_reportDescriptionTitle;
    private Object m_reportHeader;
    private List<SortDescription> m_sorts;
    private List m_styles;
    private List<SummaryDescription> m_summaries;
    private boolean m_createColumnHeadersInPageHeader;
    private boolean m_populateReportCanvas;

    public Fields getFields()
    {
        return m_fields;
    }

    public Groups getGroups()
    {
        return m_groups;
    }

    public PageSizeDescription getPageSize()
    {
        return m_pageSize;
    }

    public boolean getReportDescriptionText()
    {
        return m_reportDescriptionText;
    }

    public boolean getReportDescriptionTitle()
    {
        return m_reportDescriptionTitle;
    }

    public Object getReportHeader()
    {
        return m_reportHeader;
    }

    public List<SortDescription> getSorts()
    {
        return m_sorts;
    }

    public List getStyles()
    {
        return m_styles;
    }

    public List<SummaryDescription> getSummaries()
    {
        return m_summaries;
    }

    public boolean isCreateColumnHeadersInPageHeader()
    {
        return m_createColumnHeadersInPageHeader;
    }

    public boolean isPopulateReportCanvas()
    {
        return m_populateReportCanvas;
    }

}
