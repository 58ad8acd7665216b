package com.dranetor.reports.formatter.formatter.paginator;

/**
 * The vertical page start info of the report engine.
 */
public class VerticalPageStartInfo
{
}
