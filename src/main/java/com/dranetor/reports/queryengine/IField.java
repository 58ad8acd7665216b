package com.dranetor.reports.queryengine;

/**
 * The ifield of the report engine.
 */
public interface IField
{
}
