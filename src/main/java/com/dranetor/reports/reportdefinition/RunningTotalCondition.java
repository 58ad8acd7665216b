package com.dranetor.reports.reportdefinition;

import com.dranetor.reports.common.archive.IInputArchive;

public class RunningTotalCondition
{
    public enum ConditionType
    {
        ;
    }

    private RunningTotalConditionFormula conditionFormula;

    void setConditionFormula(RunningTotalConditionFormula conditionFormula)
    {
        this.conditionFormula = conditionFormula;
    }

    private RunningTotalConditionFormula conditionFormula;
    private ConditionType condition;

    static String generateRunningTotalConditionFormulaName(boolean evaluateCondition, String name)
    {
        // TODO: behaviour
        return null;
    }

    RunningTotalConditionFormula getConditionFormula()
    {
        return this.conditionFormula;
    }

    void loadFrom(IInputArchive inputArchive, FieldManager fieldManager)
    {
        // TODO: behaviour
    }

    void setCondition(ConditionType conditionType)
    {
        this.condition = conditionType;
    }
}
