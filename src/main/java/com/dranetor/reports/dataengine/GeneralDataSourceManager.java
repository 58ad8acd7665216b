package com.dranetor.reports.dataengine;

/**
 * The general data source manager of the report engine.
 */
public class GeneralDataSourceManager
{
}
