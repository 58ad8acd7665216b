package com.priterio.reportformulacomponent;

import com.dranetor.reports.common.EvaluationType;
import com.dranetor.reports.formulas.FormulaDefinitionBase;
import com.dranetor.reports.formulas.FormulaException;
import com.dranetor.reports.formulas.FormulaFunctionDefinition;

/**
 * A report formula as the report formula component compiles it.
 */
public interface ReportFieldFormulaDefinition extends FormulaDefinitionBase
{
    FormulaType getFormulaType();

    EvaluationType getEvaluationType();

    /**
     * The evaluation time that a function of the formula asks for, combined with the current one.
     */
    EvaluationType setEvaluationTime(EvaluationType current, EvaluationType required, FormulaFunctionDefinition function) throws FormulaException;

    void makeDependentOnRecurringField(boolean dependent);

    void makeDependentOnPrintTimeField(boolean dependent);
}
