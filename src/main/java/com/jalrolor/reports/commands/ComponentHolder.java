package com.jalrolor.reports.commands;

/**
 * Holds a filtered set of the report parts it was made for.
 */
public interface ComponentHolder
{
    FilteredSet getParts();
}
