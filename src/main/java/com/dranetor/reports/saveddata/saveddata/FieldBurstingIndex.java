package com.dranetor.reports.saveddata.saveddata;

/**
 * The field bursting index of the report engine.
 */
public class FieldBurstingIndex
{
}
