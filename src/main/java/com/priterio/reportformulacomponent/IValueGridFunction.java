package com.priterio.reportformulacomponent;

import com.dranetor.reports.common.value.FormulaValueType;
import com.dranetor.reports.formulas.FormulaEnvironment;
import com.dranetor.reports.formulas.FormulaFunctionCallException;
import com.dranetor.reports.formulas.FormulaValueReference;

public interface IValueGridFunction
{
    int getMaximumArgumentCount(FormulaEnvironment env);
    int getMinimumArgumentCount(FormulaEnvironment env);
    FormulaValueType validateArguments(FormulaValueReference[] args, FormulaEnvironment env) throws FormulaFunctionCallException;
}
