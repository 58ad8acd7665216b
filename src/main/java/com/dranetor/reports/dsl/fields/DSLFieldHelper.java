package com.dranetor.reports.dsl.fields;

/**
 * The dslfield helper of the report engine.
 */
public class DSLFieldHelper
{
}
