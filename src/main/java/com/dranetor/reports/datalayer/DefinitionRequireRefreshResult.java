package com.dranetor.reports.datalayer;

/**
 * The definition require refresh result of the report engine.
 */
public class DefinitionRequireRefreshResult
{
    public boolean refreshRequired;

    public boolean verifyOnFirstRefreshDone;
}
