package com.dranetor.reports.formulas;

import com.dranetor.reports.common.CrystalException;
import com.dranetor.reports.common.CrystalResourcesFactory;

import com.dranetor.reports.common.value.FormulaValueType;

/**
 * A field that formulas can use as an operand.
 */
public interface OperandField
{
    /**
     * Thrown when a null operand is given to a function that does not take nulls.
     */
    public static class NullNotAllowedException extends CrystalException
    {
        public NullNotAllowedException(String identifier, String debugString, CrystalResourcesFactory resourcesFactory, String resourceKey)
        {
            super(identifier, debugString, resourcesFactory, resourceKey);
        }
    }

    /**
     * An operand field that decides itself whether a function may get it as null.
     */
    public interface VerifyNullOperandField extends OperandField
    {
        boolean verifyNull(FormulaFunctionDefinition function) throws NullNotAllowedException;
    }

    String getFormulaForm();

    FormulaValueType getFormulaValueType();
}
