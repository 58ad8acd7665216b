package com.dranetor.reports.dataengine;

/**
 * The isection values processor of the report engine.
 */
public interface ISectionValuesProcessor
{
}
