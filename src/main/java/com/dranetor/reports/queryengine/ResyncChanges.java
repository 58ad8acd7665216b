package com.dranetor.reports.queryengine;

/**
 * The resync changes of the report engine.
 */
public class ResyncChanges
{
}
