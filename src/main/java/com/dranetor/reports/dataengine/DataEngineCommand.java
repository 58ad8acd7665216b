package com.dranetor.reports.dataengine;

/**
 * The data engine command of the report engine.
 */
public abstract class DataEngineCommand
{
}
