package com.dranetor.reports.reportdefinition;

import com.dranetor.reports.formulas.FormulaInfo.NullTreatment;
import com.priterio.reportformulacomponent.FormulaType;

/**
 * A formula that decides when a running total is evaluated or reset.
 */
public class RunningTotalConditionFormula extends FormulaFieldDefinition
{
    RunningTotalConditionFormula(FieldManagerBase fieldManager, String name)
    {
        super(fieldManager, name, FormulaType.runningTotalConditionFormula);
    }

    RunningTotalConditionFormula(FormulaFieldDefinition formulaFieldDef)
    {
        super(formulaFieldDef);
    }

    public void makeLenient()
    {
        // Nulls of the condition's fields count as their default values rather than as errors.
        this.setNullTreatment(NullTreatment.asZeroes);
    }
}
