package com.dranetor.reports.queryengine;

/**
 * The idatabase field of the report engine.
 */
public interface IDatabaseField
{
}
