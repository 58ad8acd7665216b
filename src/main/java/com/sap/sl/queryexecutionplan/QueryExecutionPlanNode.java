/*
 * A plan node that lists its result alias names in a raw list.
 */
package com.sap.sl.queryexecutionplan;

import java.util.List;

public interface QueryExecutionPlanNode
{
    List getResultAliasNames();
}
