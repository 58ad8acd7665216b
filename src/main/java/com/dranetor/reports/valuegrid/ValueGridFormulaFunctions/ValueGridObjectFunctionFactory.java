package com.dranetor.reports.valuegrid.ValueGridFormulaFunctions;

import com.dranetor.reports.formulas.FormulaFunctionBase;
import com.dranetor.reports.common.value.FormulaValueType;
import com.dranetor.reports.formulas.FormulaEnvironment;
import com.dranetor.reports.formulas.FormulaFunctionArgumentDefinition;
import com.dranetor.reports.formulas.FormulaFunctionCallException;
import com.dranetor.reports.formulas.FormulaValueReference;
import com.priterio.reportformulacomponent.RFCGridDefinition;

/**
 * Supplies the formula functions of value grid objects.
 */
public class ValueGridObjectFunctionFactory
{
    /**
     * Base of the formula functions of value grid objects.
     */
    public abstract static class ValueGridObjectFunctions extends FormulaFunctionBase
    {
        public ValueGridObjectFunctions(String text, String text2, FormulaFunctionArgumentDefinition[] formulaFunctionArgumentDefinitionArray)
        {
            super(text, text2, formulaFunctionArgumentDefinitionArray);
        }

        public RFCGridDefinition getGridObjectDefinition(FormulaEnvironment env)
        {
            // TODO: behaviour
            return null;
        }

        protected int getMaximumArgumentCount(FormulaEnvironment env)
        {
            // TODO: behaviour
            return 0;
        }

        protected int getMinimumArgumentCount(FormulaEnvironment env)
        {
            // TODO: behaviour
            return 0;
        }

        protected FormulaValueType validateArguments(FormulaValueReference[] args, FormulaEnvironment env) throws FormulaFunctionCallException
        {
            // TODO: behaviour
            return null;
        }

        public void validateArgumentType(FormulaValueReference[] values, int index, FormulaValueType formulaValueType)
        {
            // TODO: behaviour
        }
    }
}
