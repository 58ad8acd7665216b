package com.dranetor.reports.dataengine;

/**
 * The isection values of the report engine.
 */
public interface ISectionValues
{
}
