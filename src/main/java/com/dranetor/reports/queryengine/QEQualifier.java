package com.dranetor.reports.queryengine;

/**
 * The qequalifier of the report engine.
 */
public class QEQualifier
{
}
