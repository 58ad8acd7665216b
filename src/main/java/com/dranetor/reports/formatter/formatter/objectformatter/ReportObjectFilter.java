package com.dranetor.reports.formatter.formatter.objectformatter;

import com.dranetor.reports.reportdefinition.ReportObject;
import com.torvevia.reports.dpom.IHandleDataRequest;

/**
 * The report object filter of the report engine.
 * A plain stand-in for this part of the engine, which is not here: it keeps what it is given and
 * makes up no results.
 */
public class ReportObjectFilter
{
    public static boolean isFiltered(IHandleDataRequest handleDataRequest, ReportObject reportObject)
    {
        return false;
    }
}
