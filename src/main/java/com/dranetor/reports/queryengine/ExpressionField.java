package com.dranetor.reports.queryengine;

/**
 * The expression field of the report engine.
 */
public class ExpressionField
{
}
