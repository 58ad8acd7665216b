package com.dranetor.reports.dsl.fields;

/**
 * The dslnamed set field of the report engine.
 */
public class DSLNamedSetField
{
}
