package com.dranetor.reports.datalayer;

/**
 * What comparing a data source's definitions found: whether a refresh is required, and whether
 * the verify of the first refresh was done.
 */
public class DefinitionRequireRefreshResult
{
    public boolean refreshRequired;

    public boolean verifyOnFirstRefreshDone;
}
