package com.dranetor.reports.formulas;

// Marker interface for functions whose operand dependencies are ignored.
public interface FunctionIgnoresOperandDependencies
  extends FormulaFunctionDefinition
{
}
