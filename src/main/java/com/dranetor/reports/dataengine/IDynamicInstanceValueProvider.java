package com.dranetor.reports.dataengine;

/**
 * The dynamic instance value provider of the report engine.
 */
public interface IDynamicInstanceValueProvider
{
}
