package com.dranetor.reports.queryengine;

/**
 * The session loader of the report engine.
 */
public class SessionLoader
{
}
