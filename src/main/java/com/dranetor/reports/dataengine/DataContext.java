package com.dranetor.reports.dataengine;

/**
 * The data context of the report engine.
 */
public class DataContext
{
}
