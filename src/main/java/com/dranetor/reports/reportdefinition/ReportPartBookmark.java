package com.dranetor.reports.reportdefinition;

import com.torvevia.visualization.dataexchange.DataContext;

/**
 * The bookmark of a report part: the object and data context that it points to.
 */
public class ReportPartBookmark extends FormatProperties<ReportPartBookmarkEnum>
{
    private DataContext dataContext;
    private String objectName;

    ReportPartBookmark(ReportDefinition reportDefinition, ReportObject reportObject)
    {
        super((Class<FieldPropertiesEnum>) null);
    }

    public DataContext getDataContext()
    {
        return this.dataContext;
    }

    public String getObjectName()
    {
        return this.objectName;
    }

    void setStringPropertyValue(ReportPartBookmarkEnum reportPartBookmarkEnum, String reportURI)
    {
        // TODO: behaviour
    }
}
