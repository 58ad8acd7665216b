package com.dranetor.reports.dataengine;

/**
 * The value grid key of the report engine.
 */
public class ValueGridKey
{
}
