package com.dranetor.reports.dsl;

/**
 * The dslresult set helper of the report engine.
 */
public class DSLResultSetHelper
{
}
