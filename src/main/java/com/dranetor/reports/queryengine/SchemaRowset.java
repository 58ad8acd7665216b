package com.dranetor.reports.queryengine;

/**
 * The schema rowset of the report engine.
 */
public class SchemaRowset
{
}
