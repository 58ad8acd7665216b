package com.dranetor.reports.dataengine;

/**
 * The idata engine status listener of the report engine.
 */
public interface IDataEngineStatusListener
{
}
