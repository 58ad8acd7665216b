package com.dranetor.reports.dataengine;

/**
 * The value grid manager of the report engine.
 */
public class ValueGridManager
{
}
