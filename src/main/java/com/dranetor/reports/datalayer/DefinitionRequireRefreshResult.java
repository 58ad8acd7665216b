package com.dranetor.reports.datalayer;

/**
 * The definition require refresh result of the report engine.
 * A plain stand-in for this part of the engine, which is not here: it keeps what it is given and
 * makes up no results.
 */
public class DefinitionRequireRefreshResult
{
    public boolean refreshRequired;

    public boolean verifyOnFirstRefreshDone;
}
