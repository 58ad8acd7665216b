package com.dranetor.reports.formatter.formatter.paginator;

/**
 * Where a horizontal page starts: the part of a page past the page width, which the page
 * formatter continues onto further horizontal pages.
 */
public abstract class HorizontalPageStartInfo implements IPageStartInfo
{
}
