package com.dranetor.reports.dataengine;

/**
 * The parent context node cache of the report engine.
 */
public class ParentContextNodeCache
{
}
