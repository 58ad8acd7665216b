package com.dranetor.reports.dataengine;

/**
 * The recurring record of the report engine.
 */
public class RecurringRecord
{
}
