package com.dranetor.reports.formatter.formatter.objectformatter;

import com.dranetor.reports.dataengine.ViewContext;
import com.dranetor.reports.reportdefinition.IReportDefinition;

/**
 * The object formatter of the report engine.
 * A plain stand-in for this part of the engine, which is not here: it keeps what it is given and
 * makes up no results.
 */
public class ObjectFormatter
{
    public static IObjectFormatter newObjectFormatter(IReportDefinition reportDefinition, ViewContext viewContext)
    {
        return null;
    }

    public static IObjectFormatter newObjectFormatter(IReportDefinition reportDefinition, ViewContext viewContext, boolean flag, boolean flag2, boolean flag3)
    {
        return null;
    }
}
