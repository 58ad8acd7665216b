package com.dranetor.reports.dataengine;

/**
 * The value grid provider of the report engine.
 */
public interface IValueGridProvider
{
}
