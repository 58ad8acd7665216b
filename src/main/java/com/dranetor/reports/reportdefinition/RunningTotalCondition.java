package com.dranetor.reports.reportdefinition;

import com.dranetor.reports.common.archive.IInputArchive;

public class RunningTotalCondition
{
    public enum ConditionType
    {
        ;
    }

    RunningTotalConditionFormula conditionFormula;

    public void setConditionFormula(RunningTotalConditionFormula conditionFormula)
    {
        this.conditionFormula = conditionFormula;
    }

    ConditionType condition;

    public static String generateRunningTotalConditionFormulaName(boolean evaluateCondition, String name)
    {
        // TODO: behaviour
        return null;
    }

    public RunningTotalConditionFormula getConditionFormula()
    {
        return this.conditionFormula;
    }

    void loadFrom(IInputArchive inputArchive, FieldManager fieldManager)
    {
        // TODO: behaviour
    }

    public void setCondition(ConditionType conditionType)
    {
        this.condition = conditionType;
    }
}
