package com.dranetor.reports.reportdefinition;

import com.torvevia.reports.datainterface.SummaryOperation;

/**
 * A running total field.
 */
public class RunningTotalFieldDefinition extends SummaryFieldDefinitionBase
{
    private RunningTotalCondition evaluateCondition;
    private RunningTotalCondition resetCondition;

    RunningTotalFieldDefinition(FieldManagerBase fieldManager, FieldDefinition fieldDef, SummaryOperation summaryOperation, FieldDefinition secondFieldDef, int nGroups, String name, RunningTotalCondition evalCondition, RunningTotalCondition resetCondition)
    {
        this.resetCondition = resetCondition;
    }

    RunningTotalFieldDefinition(FieldManagerBase manager)
    {
    }

    RunningTotalCondition getEvaluateCondition()
    {
        return this.evaluateCondition;
    }

    RunningTotalCondition getResetCondition()
    {
        return this.resetCondition;
    }

    void setupAfterLoading()
    {
        // TODO: behaviour
    }
}
