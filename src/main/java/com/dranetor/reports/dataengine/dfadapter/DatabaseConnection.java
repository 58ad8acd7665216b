package com.dranetor.reports.dataengine.dfadapter;

/**
 * The database connection of the report engine.
 */
public class DatabaseConnection
{
}
