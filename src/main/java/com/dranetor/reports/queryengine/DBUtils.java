package com.dranetor.reports.queryengine;

/**
 * The dbutils of the report engine.
 */
public class DBUtils
{
}
