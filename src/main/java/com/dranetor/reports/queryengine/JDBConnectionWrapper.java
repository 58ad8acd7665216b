package com.dranetor.reports.queryengine;

/**
 * The jdbconnection wrapper of the report engine.
 */
public class JDBConnectionWrapper
{
}
