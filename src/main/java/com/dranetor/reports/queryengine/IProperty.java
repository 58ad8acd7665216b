package com.dranetor.reports.queryengine;

/**
 * The iproperty of the report engine.
 */
public interface IProperty
{
}
