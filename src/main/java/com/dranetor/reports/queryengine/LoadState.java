package com.dranetor.reports.queryengine;

/**
 * The load state of the report engine.
 */
public class LoadState
{
}
