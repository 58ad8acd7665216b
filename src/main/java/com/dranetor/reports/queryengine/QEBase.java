package com.dranetor.reports.queryengine;

/**
 * The qebase of the report engine.
 */
public abstract class QEBase
{
}
