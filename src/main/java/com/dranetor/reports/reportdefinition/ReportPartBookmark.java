/*
 * Holds a report part bookmark as format properties keyed by ReportPartBookmarkEnum, and reads its
 * data context and object name as string properties. The package-private constructor also records
 * the report definition and report object that the bookmark belongs to.
 */
package com.dranetor.reports.reportdefinition;

/**
 * The bookmark of a report part: the object and data context that it points to.
 */
public class ReportPartBookmark extends FormatProperties<ReportPartBookmarkEnum>
{
    public ReportPartBookmark()
    {
        super(ReportPartBookmarkEnum.class);
    }

    ReportDefinition reportDefinition;
    ReportObject reportObject;

    ReportPartBookmark(ReportDefinition reportDefinition, ReportObject reportObject)
    {
        this();
        this.reportDefinition = reportDefinition;
        this.reportObject = reportObject;
    }

    public String getDataContext()
    {
        return getStringPropertyValue(ReportPartBookmarkEnum.dataContext);
    }

    public String getObjectName()
    {
        return getStringPropertyValue(ReportPartBookmarkEnum.objectName);
    }

    /**
     * Returns a fresh bookmark with no report definition or object, whatever initDefaults is.
     */
    ReportPartBookmark newFormatProperties(boolean initDefaults)
    {
        return new ReportPartBookmark();
    }
}
