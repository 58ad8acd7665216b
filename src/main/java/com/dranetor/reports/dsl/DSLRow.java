package com.dranetor.reports.dsl;

/**
 * The dslrow of the report engine.
 */
public class DSLRow
{
}
