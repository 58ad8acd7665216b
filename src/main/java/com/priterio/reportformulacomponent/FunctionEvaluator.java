package com.priterio.reportformulacomponent;

import com.dranetor.reports.common.value.FormulaValue;
import com.dranetor.reports.formulas.FormulaEnvironment;
import com.dranetor.reports.formulas.FormulaFunctionCallException;
import com.dranetor.reports.formulas.FormulaValueReference;

/**
 * Evaluates one report formula function for the formula client; the function itself is handed in
 * so that the evaluator can tell which overload was matched.
 */
public interface FunctionEvaluator<T>
{
    FormulaValue evaluate(FormulaValueReference[] arguments, FormulaEnvironment environment, T function) throws FormulaFunctionCallException;
}
