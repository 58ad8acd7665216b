package com.dranetor.reports.formatter.formatter.paginator;

/**
 * The ipage formatter of the report engine.
 */
public interface IPageFormatter
{
}
