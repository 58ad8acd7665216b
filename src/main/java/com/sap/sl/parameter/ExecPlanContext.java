/*
 * A context a ContextParameter lists, with identifier, name and description.
 */
package com.sap.sl.parameter;

public interface ExecPlanContext
{
    String getDescription();
    String getIdentifier();
    String getName();
}
