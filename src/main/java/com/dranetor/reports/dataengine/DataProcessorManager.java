package com.dranetor.reports.dataengine;

/**
 * The data processor manager of the report engine.
 */
public class DataProcessorManager
{
}
