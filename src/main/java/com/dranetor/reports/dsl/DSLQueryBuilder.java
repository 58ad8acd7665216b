package com.dranetor.reports.dsl;

/**
 * The dslquery builder of the report engine.
 */
public class DSLQueryBuilder
{
}
