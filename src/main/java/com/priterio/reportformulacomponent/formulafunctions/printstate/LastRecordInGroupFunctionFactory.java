package com.priterio.reportformulacomponent.formulafunctions.printstate;

import com.dranetor.reports.common.value.FormulaValue;
import com.dranetor.reports.common.value.FormulaValueType;
import com.dranetor.reports.formulas.FormulaClientException;
import com.dranetor.reports.formulas.FormulaEnvironment;
import com.dranetor.reports.formulas.FormulaFunctionBase;
import com.dranetor.reports.formulas.FormulaFunctionCallException;
import com.dranetor.reports.formulas.FormulaFunctionDefinition;
import com.dranetor.reports.formulas.FormulaValueReference;
import com.dranetor.reports.formulas.functions.CommonArguments;
import com.dranetor.reports.formulas.functions.FormulaFunctionFactory;

/**
 * Serves IsLastRecordInGroup: whether the record being printed is the last one of its innermost
 * group, or of the report where it has no group. A section suppressed on it prints after each
 * record but the last of a group.
 */
public class LastRecordInGroupFunctionFactory implements FormulaFunctionFactory
{
    /**
     * The function that tells whether the current record is the last of its group. It is
     * evaluated while the records are printed.
     */
    public static class LastRecordInGroupFunction extends FormulaFunctionBase
    {
        LastRecordInGroupFunction()
        {
            super("IsLastRecordInGroup", "islastrecordingroup", CommonArguments.noArguments);
        }

        public boolean allowCompileTimeEvaluation(FormulaValueReference[] arguments, FormulaEnvironment environment)
        {
            return false;
        }

        public FormulaValueType validate(FormulaValueReference[] arguments, FormulaEnvironment environment)
            throws FormulaFunctionCallException
        {
            return FormulaValueType.bool;
        }

        public FormulaValue evaluate(FormulaValueReference[] arguments, FormulaEnvironment environment)
            throws FormulaFunctionCallException
        {
            try
            {
                return environment.getFormulaContext().getCurValue(PrintStateDataRequest.lastRecordInGroup);
            }
            catch (FormulaClientException e)
            {
                throw new FormulaFunctionCallException(null, e);
            }
        }
    }

    private static final LastRecordInGroupFunctionFactory instance = new LastRecordInGroupFunctionFactory();

    private static final LastRecordInGroupFunction lastRecordInGroupFunction = new LastRecordInGroupFunction();

    private LastRecordInGroupFunctionFactory()
    {
    }

    public static LastRecordInGroupFunctionFactory getInstance()
    {
        return instance;
    }

    public FormulaFunctionDefinition getFunctionInstance(int n)
    {
        if (n != 0)
        {
            throw new IndexOutOfBoundsException("No function " + n);
        }
        return lastRecordInGroupFunction;
    }

    public int getNFunctionInstances()
    {
        return 1;
    }
}
