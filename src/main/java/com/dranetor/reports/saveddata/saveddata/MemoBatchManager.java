package com.dranetor.reports.saveddata.saveddata;

/**
 * The memo batch manager of the report engine.
 */
public class MemoBatchManager
{
}
