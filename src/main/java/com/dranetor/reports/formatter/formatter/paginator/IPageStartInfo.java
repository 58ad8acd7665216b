package com.dranetor.reports.formatter.formatter.paginator;

/**
 * The ipage start info of the report engine.
 */
public interface IPageStartInfo
{
}
