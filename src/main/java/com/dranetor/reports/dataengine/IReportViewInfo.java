package com.dranetor.reports.dataengine;

/**
 * The ireport view info of the report engine.
 */
public interface IReportViewInfo
{
}
