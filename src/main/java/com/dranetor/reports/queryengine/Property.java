package com.dranetor.reports.queryengine;

/**
 * The property of the report engine.
 */
public class Property
{
}
