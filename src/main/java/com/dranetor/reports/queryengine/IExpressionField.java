package com.dranetor.reports.queryengine;

import java.util.List;

/**
 * The iexpression field of the report engine.
 */
public interface IExpressionField
{
    List<ITable> getTables();
}
