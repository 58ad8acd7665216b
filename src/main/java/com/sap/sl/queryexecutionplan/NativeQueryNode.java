/*
 * A plan node that gives the query string to execute.
 */
package com.sap.sl.queryexecutionplan;

public interface NativeQueryNode extends QueryExecutionPlanNode
{
    String getExecutableQueryString();
}
