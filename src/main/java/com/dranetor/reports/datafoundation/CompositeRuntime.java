package com.dranetor.reports.datafoundation;

/**
 * The composite runtime of the report engine.
 */
public class CompositeRuntime
{
}
