package com.dranetor.reports.formatter.formatter.objectformatter;

import com.dranetor.reports.dataengine.DataPosition;

/**
 * The formatted section of the report engine.
 */
public class FormattedSection
{
    public DataPosition getFirstDataPosition(boolean flag)
    {
        return null;
    }

    public boolean containsReportParts(ReportPartInfo reportPartInfo)
    {
        return false;
    }
}
