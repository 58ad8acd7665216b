package com.dranetor.reports.dataengine;

/**
 * The section instance of the report engine.
 */
public class SectionInstance
{
}
