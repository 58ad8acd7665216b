package com.dranetor.reports.queryengine;

/**
 * The iparameter of the report engine.
 */
public interface IParameter
{
}
