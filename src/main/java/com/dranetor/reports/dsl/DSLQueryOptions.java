package com.dranetor.reports.dsl;

/**
 * The dslquery options of the report engine.
 */
public class DSLQueryOptions
{
}
