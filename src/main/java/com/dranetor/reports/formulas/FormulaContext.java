package com.dranetor.reports.formulas;

import com.dranetor.reports.common.StringComparisonMethod;
import java.util.Locale;
import com.dranetor.reports.common.value.FormulaValue;

/**
 * Supplies the current values of the operands that a formula reads.
 */
public interface FormulaContext
{
    Locale getLocale();

    StringComparisonMethod getStringComparisonMethod();

    FormulaValue getCurValue(OperandField operandField) throws FormulaClientException;

    /**
     * The value of a request for data that no operand field stands for, such as a node of a
     * group hierarchy. A context that holds no such data answers none.
     */
    default FormulaValue getCurValue(DataRequest dataRequest) throws FormulaClientException
    {
        throw new FormulaClientException("JRC00000446", "no value for " + dataRequest.getFormulaForm(), FormulaResources.getFactory(), "DataRequestNotSupported");
    }

    boolean isCurValueNull(OperandField operandField) throws FormulaClientException;

    /**
     * The values of the global and shared formula variables in this context; null where the
     * context keeps none, and the variables then keep their values for one evaluation.
     */
    default FormulaState getGlobalFormulaState()
    {
        return null;
    }
}
