package com.dranetor.reports.formatter.formatter.paginator;

/**
 * The horizontal page start info of the report engine.
 */
public class HorizontalPageStartInfo
{
}
