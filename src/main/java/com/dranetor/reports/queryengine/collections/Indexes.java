package com.dranetor.reports.queryengine.collections;

/**
 * The indexes of the report engine.
 */
public class Indexes
{
}
