package com.dranetor.reports.dataengine;

/**
 * The context node of the report engine.
 */
public class ContextNode
{
}
