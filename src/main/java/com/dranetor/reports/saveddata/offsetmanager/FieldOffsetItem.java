package com.dranetor.reports.saveddata.offsetmanager;

/**
 * The field offset item of the report engine.
 */
public class FieldOffsetItem
{
}
