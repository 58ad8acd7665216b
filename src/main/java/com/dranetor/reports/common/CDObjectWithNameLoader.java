package com.dranetor.reports.common;

/**
 * Loads the names of named objects from a report archive.
 */
public final class CDObjectWithNameLoader
{
    private CDObjectWithNameLoader()
    {
    }
}
