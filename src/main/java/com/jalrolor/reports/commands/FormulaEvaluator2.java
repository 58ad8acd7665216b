package com.jalrolor.reports.commands;

import com.dranetor.reports.common.value.FormulaValue;
import com.jalrolor.reports.formulas.EvalContext;
import com.jalrolor.reports.formulas.EvaluationException;
import com.jalrolor.reports.formulas.Formula;

/**
 * An evaluation context that can also evaluate formulas. Both methods report failure by throwing
 * EvaluationException.
 */
public interface FormulaEvaluator2 extends EvalContext
{

    /**
     * Evaluates the specified formula.
     * 
     * @param formula the formula to evaluate
     * @return the {@link FormulaValue} result
     * @throws EvaluationException Thrown if evaluation fails
     */
    FormulaValue evaluate(Formula formula)
        throws EvaluationException;
    
    /**
     * Evaluates the specified formula.
     * @param formula Formula to be evaluated
     * @return the {@link FormulaValue} result
     * @throws EvaluationException Thrown if evaluation fails
     */
    FormulaValue evaluateSafely(Formula formula)
        throws EvaluationException;
}
