package com.dranetor.reports.queryengine;

/**
 * The iforeign key info of the report engine.
 */
public interface IForeignKeyInfo
{
}
