package com.dranetor.reports.reportdefinition;

/**
 * Helps a page formatter.
 */
public interface IPageFormatterHelper
{
}
