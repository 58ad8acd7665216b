package com.dranetor.reports.dataengine;

/**
 * The data position of the report engine.
 */
public class DataPosition
{
}
