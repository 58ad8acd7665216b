package com.dranetor.reports.reportdefinition;

/**
 * Formats the pages of a report.
 */
public interface IPageFormattingManagerBase
{
}
