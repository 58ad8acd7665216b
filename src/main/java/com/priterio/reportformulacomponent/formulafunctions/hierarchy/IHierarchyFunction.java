/*
 * Four questions each hierarchy function answers: compile-time evaluation, null arguments, and
 * whether its result is a field or a variable value.
 */
package com.priterio.reportformulacomponent.formulafunctions.hierarchy;

import com.dranetor.reports.formulas.FormulaEnvironment;
import com.dranetor.reports.formulas.FormulaValueReference;

public interface IHierarchyFunction
{
    boolean allowCompileTimeEvaluation(FormulaValueReference[] theArgs, FormulaEnvironment theEnv);
    boolean allowNullArguments();
    boolean isFieldValue();
    boolean isVariableValue();
}
