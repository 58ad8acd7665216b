package com.dranetor.reports.dsl;

/**
 * The dslquery info of the report engine.
 */
public class DSLQueryInfo
{
}
