package com.dranetor.reports.dataengine;

/**
 * The parameter manager of the report engine.
 */
public class ParameterManager
{
}
