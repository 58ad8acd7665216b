package com.dranetor.reports.queryengine;

/**
 * The parameter value of the report engine.
 */
public class ParameterValue
{
}
