package com.dranetor.reports.queryengine;

/**
 * The foreign key info item of the report engine.
 */
public class ForeignKeyInfoItem
{
}
