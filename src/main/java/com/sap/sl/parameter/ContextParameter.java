/*
 * A parameter that also lists its useful contexts and the chosen ones.
 */
package com.sap.sl.parameter;

import java.util.List;

public interface ContextParameter extends Parameter
{
    List<ExecPlanContext> getChosenContexts();
    List<ExecPlanContext> getUsefulContexts();
}
