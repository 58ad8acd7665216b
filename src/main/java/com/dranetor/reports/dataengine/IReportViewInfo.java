package com.dranetor.reports.dataengine;

import com.dranetor.reports.reportdefinition.IReportDefinition;

/**
 * The ireport view info of the report engine.
 */
public interface IReportViewInfo
{
    IReportDefinition getReportDefinition();
}
