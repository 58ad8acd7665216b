package com.dranetor.reports.queryengine.collections;

/**
 * The fields of the report engine.
 */
public class Fields<T>
{
}
