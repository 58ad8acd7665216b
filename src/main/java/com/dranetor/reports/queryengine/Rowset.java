package com.dranetor.reports.queryengine;

/**
 * The rowset of the report engine.
 */
public class Rowset
{
}
