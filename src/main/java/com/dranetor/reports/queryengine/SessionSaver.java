package com.dranetor.reports.queryengine;

/**
 * The session saver of the report engine.
 */
public class SessionSaver
{
}
