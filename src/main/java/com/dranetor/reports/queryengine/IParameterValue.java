package com.dranetor.reports.queryengine;

/**
 * The iparameter value of the report engine.
 */
public interface IParameterValue
{
}
