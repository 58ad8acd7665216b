package com.dranetor.reports.saveddata.saveddata;

/**
 * The constant record of the report engine.
 */
public class ConstantRecord
{
}
