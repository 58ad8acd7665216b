package com.dranetor.reports.queryengine;

/**
 * The index of the report engine.
 */
public class Index
{
}
