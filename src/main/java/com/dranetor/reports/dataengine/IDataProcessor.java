package com.dranetor.reports.dataengine;

/**
 * The idata processor of the report engine.
 */
public interface IDataProcessor
{
}
