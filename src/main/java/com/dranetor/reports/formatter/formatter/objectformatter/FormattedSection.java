package com.dranetor.reports.formatter.formatter.objectformatter;

import com.dranetor.reports.dataengine.DataPosition;

/**
 * The formatted section of the report engine.
 * A plain stand-in for this part of the engine, which is not here: it keeps what it is given and
 * makes up no results.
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
