package com.dranetor.reports.formatter.formatter.objectformatter;

import com.dranetor.reports.reportdefinition.ReportObject;
import com.torvevia.reports.dpom.IHandleDataRequest;

/**
 * The report object filter of the report engine.
 */
public class ReportObjectFilter
{
    public static boolean isFiltered(IHandleDataRequest handleDataRequest, ReportObject reportObject)
    {
        return false;
    }
}
