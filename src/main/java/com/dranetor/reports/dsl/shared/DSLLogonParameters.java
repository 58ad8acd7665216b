package com.dranetor.reports.dsl.shared;

/**
 * The dsllogon parameters of the report engine.
 */
public class DSLLogonParameters
{
}
