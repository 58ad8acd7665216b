package com.dranetor.reports.saveddata.saveddata;

/**
 * The sort index value of the report engine.
 */
public class SortIndexValue
{
}
