package com.dranetor.reports.queryengine;

/**
 * The save state of the report engine.
 */
public class SaveState
{
}
