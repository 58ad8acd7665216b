package com.dranetor.reports.saveddata.saveddata;

/**
 * The data filter index of the report engine.
 */
public class DataFilterIndex
{
}
