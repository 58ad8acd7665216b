package com.dranetor.reports.valuegrid.ValueGridFormulaFunctions;

import com.dranetor.reports.formulas.FormulaFunctionBase;
import com.dranetor.reports.common.value.FormulaValueType;
import com.dranetor.reports.formulas.FormulaEnvironment;
import com.dranetor.reports.formulas.FormulaFunctionArgumentDefinition;
import com.dranetor.reports.formulas.FormulaFunctionCallException;
import com.dranetor.reports.formulas.FormulaValueReference;
import com.priterio.reportformulacomponent.RFCGridDefinition;
import com.dranetor.reports.formulas.FormulaFunctionArgumentException;
import com.dranetor.reports.reportdefinition.GridFormulaFieldDefinition;
import com.dranetor.reports.valuegrid.ValueGridResources;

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

        /**
         * The definition of the grid object whose formula calls the function.
         */
        public RFCGridDefinition getGridObjectDefinition(FormulaEnvironment env)
        {
            if (env.getFormula() instanceof GridFormulaFieldDefinition)
            {
                Object definition = ((GridFormulaFieldDefinition) env.getFormula()).getOwner().getDefinition();
                if (definition instanceof RFCGridDefinition)
                {
                    return (RFCGridDefinition) definition;
                }
            }
            return null;
        }

        protected int getMaximumArgumentCount(FormulaEnvironment env)
        {
            return this.arguments == null ? 0 : this.arguments.length;
        }

        protected int getMinimumArgumentCount(FormulaEnvironment env)
        {
            return this.arguments == null ? 0 : this.arguments.length;
        }

        /**
         * The type of the function's value for these arguments; the arguments have been counted.
         */
        protected abstract FormulaValueType validateArguments(FormulaValueReference[] args, FormulaEnvironment env) throws FormulaFunctionCallException;

        /**
         * Checks the number of the arguments, then their types.
         */
        public FormulaValueType validate(FormulaValueReference[] args, FormulaEnvironment env) throws FormulaFunctionCallException
        {
            if (args.length < this.getMinimumArgumentCount(env) || args.length > this.getMaximumArgumentCount(env))
            {
                throw new FormulaFunctionCallException("JRC00004001", "", ValueGridResources.getFactory(), "WrongNumberOfArguments", this.getIdentifier());
            }
            return this.validateArguments(args, env);
        }

        /**
         * The argument at the index must have the type given, or be a number where a currency is
         * asked for.
         */
        public void validateArgumentType(FormulaValueReference[] values, int index, FormulaValueType formulaValueType) throws FormulaFunctionArgumentException
        {
            FormulaValueType actual = values[index].getFormulaValueType();
            boolean numeric = (actual == FormulaValueType.number || actual == FormulaValueType.currency)
                              && (formulaValueType == FormulaValueType.number || formulaValueType == FormulaValueType.currency);
            if (actual != formulaValueType && !numeric)
            {
                throw new FormulaFunctionArgumentException("JRC00004003", "", ValueGridResources.getFactory(), "WrongArgumentType", index);
            }
        }
    }
}
