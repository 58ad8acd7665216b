package com.dranetor.reports.datafoundation;

/**
 * The dfruntime of the report engine.
 */
public class DFRuntime
{
}
