package com.jalrolor.reports.commands;

/**
 * A rule of the report's paging; the state tracker reads whether it lets the engine read ahead.
 */
public interface PagingRule
{
    boolean allowsLookAhead();
}
