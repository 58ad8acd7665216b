package com.dranetor.reports.queryengine.collections;

/**
 * The foreign key info items of the report engine.
 */
public class ForeignKeyInfoItems
{
}
