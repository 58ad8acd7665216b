package com.dranetor.reports.dataengine;

/**
 * The ireport context node of the report engine.
 */
public interface IReportContextNode
{
}
