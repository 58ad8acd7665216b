package com.dranetor.reports.queryengine;

/**
 * The composite rowset of the report engine.
 */
public class CompositeRowset
{
}
