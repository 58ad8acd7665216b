package com.dranetor.reports.queryengine;

/**
 * The session of the report engine.
 */
public class Session
{
}
