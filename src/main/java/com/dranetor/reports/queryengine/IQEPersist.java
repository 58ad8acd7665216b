package com.dranetor.reports.queryengine;

/**
 * The iqepersist of the report engine.
 */
public interface IQEPersist
{
}
