package com.dranetor.reports.reportdefinition;

/**
 * A formula that decides when a running total is evaluated or reset.
 */
public class RunningTotalConditionFormula extends FormulaFieldDefinition
{
    RunningTotalConditionFormula(FieldManagerBase fieldManager, String name)
    {
        super(fieldManager, name, (FormulaType) null);
    }

    RunningTotalConditionFormula(FormulaFieldDefinition formulaFieldDef)
    {
        super(formulaFieldDef);
    }

    void makeLenient()
    {
        // TODO: behaviour
    }
}
