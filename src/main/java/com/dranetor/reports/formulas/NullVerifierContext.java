package com.dranetor.reports.formulas;

/**
 * A formula context that can tell whether a null operand is to be treated as not null.
 */
public interface NullVerifierContext extends FormulaContext
{
    boolean treatNullAsNonNull(OperandField targetOperand);
}
