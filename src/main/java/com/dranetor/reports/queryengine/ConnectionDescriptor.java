package com.dranetor.reports.queryengine;

/**
 * The connection descriptor of the report engine.
 */
public class ConnectionDescriptor
{
}
