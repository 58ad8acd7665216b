package com.sap.sl.parameter;

import java.util.List;

public interface ContextParameter
{
    Object getAnswerInformation();
    List<ExecPlanContext> getChosenContexts();
    String getDpId();
    String getIdentifier();
    List<ExecPlanContext> getUsefulContexts();
    boolean isOptional();
}
