/*
 * Formula field of the processing plan that adds nothing to its base: its constructor forwards
 * every argument unchanged, so FormulaFieldBase supplies all its behaviour.
 */
package com.torvevia.reports.dpom.processingplan;

import com.dranetor.reports.common.EvaluationType;
import com.dranetor.reports.common.value.ValueType;
import com.dranetor.reports.formulas.FormulaDefinition;

/**
 * A report formula field of the processing plan.
 */
public class FormulaField extends FormulaFieldBase
{
    public FormulaField(String name, String formulaForm, String text, EvaluationType evaluationType, ValueType fullValueType, int fieldSize, FormulaDefinition formula)
    {
        super(name, formulaForm, text, evaluationType, fullValueType, fieldSize, formula);
    }
}
