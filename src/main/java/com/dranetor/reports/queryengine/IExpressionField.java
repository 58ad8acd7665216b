package com.dranetor.reports.queryengine;

/**
 * The iexpression field of the report engine.
 */
public interface IExpressionField
{
}
