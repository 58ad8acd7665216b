package com.dranetor.reports.reportdefinition;

/**
 * Holds report objects: a section or a grid object.
 */
public interface IReportObjectContainer
{
}
