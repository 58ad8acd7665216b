package com.dranetor.reports.datafoundation;

/**
 * The dsldffactory of the report engine.
 */
public class DSLDFFactory
{
}
