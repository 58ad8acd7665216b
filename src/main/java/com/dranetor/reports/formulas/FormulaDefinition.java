package com.dranetor.reports.formulas;

import com.dranetor.reports.common.value.FormulaValue;

/**
 * A formula that is also an operand of other formulas.
 */
public interface FormulaDefinition extends FormulaDefinitionBase
{
    FormulaValue evaluate(FormulaContext context) throws FormulaException;
}
