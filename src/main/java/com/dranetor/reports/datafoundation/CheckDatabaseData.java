package com.dranetor.reports.datafoundation;

/**
 * The check database data of the report engine.
 */
public class CheckDatabaseData
{
}
