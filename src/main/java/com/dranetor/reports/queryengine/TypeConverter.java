package com.dranetor.reports.queryengine;

/**
 * The type converter of the report engine.
 */
public class TypeConverter
{
}
