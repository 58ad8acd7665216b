package com.dranetor.reports.queryengine;

/**
 * The range info node of the report engine.
 */
public class RangeInfoNode
{
}
