package com.dranetor.reports.dataengine;

/**
 * The discard saved data command of the report engine.
 */
public class DiscardSavedDataCommand
{
}
