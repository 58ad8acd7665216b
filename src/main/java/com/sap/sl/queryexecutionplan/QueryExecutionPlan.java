/*
 * An EMF object giving a plan's root node and status; eAllContents walks every contained object.
 */
package com.sap.sl.queryexecutionplan;

import org.eclipse.emf.common.util.TreeIterator;
import org.eclipse.emf.ecore.EObject;

public interface QueryExecutionPlan extends EObject
{
    TreeIterator<EObject> eAllContents();
    QueryExecutionPlanNode getQueryExecPlanTree();
    Status getStatus();
}
