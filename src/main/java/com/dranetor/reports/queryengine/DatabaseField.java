package com.dranetor.reports.queryengine;

/**
 * The database field of the report engine.
 */
public class DatabaseField
{
}
