package com.priterio.reportformulacomponent;

import com.dranetor.reports.common.EvaluationType;
import com.dranetor.reports.formulas.FormulaFunctionDefinition;

public interface ReportFieldFormulaDefinition
{
    EvaluationType getEvaluationType();
    FormulaType getFormulaType();
    void makeDependentOnPrintTimeField(boolean flag);
    void makeDependentOnRecurringField(boolean flag);
    replaces setEvaluationTime(EvaluationType evaluationType, EvaluationType evaluationType2, FormulaFunctionDefinition formulaFunctionDefinition);
}
