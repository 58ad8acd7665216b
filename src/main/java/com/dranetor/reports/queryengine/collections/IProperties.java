package com.dranetor.reports.queryengine.collections;

/**
 * The iproperties of the report engine.
 */
public interface IProperties
{
}
