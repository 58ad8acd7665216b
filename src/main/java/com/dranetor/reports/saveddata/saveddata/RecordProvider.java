package com.dranetor.reports.saveddata.saveddata;

/**
 * The record provider of the report engine.
 */
public class RecordProvider
{
}
