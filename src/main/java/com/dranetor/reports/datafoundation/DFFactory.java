package com.dranetor.reports.datafoundation;

/**
 * The dffactory of the report engine.
 */
public class DFFactory
{
}
