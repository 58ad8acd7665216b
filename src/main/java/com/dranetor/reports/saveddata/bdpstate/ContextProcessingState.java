package com.dranetor.reports.saveddata.bdpstate;

/**
 * The context processing state of the report engine.
 */
public class ContextProcessingState
{
}
