package com.dranetor.reports.saveddata.saveddata;

/**
 * The sort index of the report engine.
 */
public class SortIndex
{
}
