package com.dranetor.reports.queryengine;

/**
 * The qefile format of the report engine.
 */
public class QEFileFormat
{
}
