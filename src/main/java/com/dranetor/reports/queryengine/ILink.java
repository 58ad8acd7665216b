package com.dranetor.reports.queryengine;

/**
 * The ilink of the report engine.
 */
public interface ILink
{
}
