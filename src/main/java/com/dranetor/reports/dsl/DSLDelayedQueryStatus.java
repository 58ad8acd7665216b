package com.dranetor.reports.dsl;

/**
 * The dsldelayed query status of the report engine.
 */
public class DSLDelayedQueryStatus
{
}
