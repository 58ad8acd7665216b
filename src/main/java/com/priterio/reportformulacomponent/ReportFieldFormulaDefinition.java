package com.priterio.reportformulacomponent;

import com.dranetor.reports.common.EvaluationType;
import com.dranetor.reports.formulas.FormulaFunctionDefinition;

/**
 * A report formula as the report formula component compiles it.
 */
public interface ReportFieldFormulaDefinition
{
    FormulaType getFormulaType();

    EvaluationType getEvaluationType();

    /**
     * The evaluation time that a function of the formula asks for, combined with the current one.
     */
    EvaluationType setEvaluationTime(EvaluationType current, EvaluationType required, FormulaFunctionDefinition function);

    void makeDependentOnRecurringField(boolean dependent);

    void makeDependentOnPrintTimeField(boolean dependent);
}
