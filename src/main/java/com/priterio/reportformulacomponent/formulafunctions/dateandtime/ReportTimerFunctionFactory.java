/*
 * Supplies one formula function, taking no arguments, that returns the report's print time as a
 * number of seconds. The factory is a singleton holding a single shared function definition,
 * reachable only at index 0. The function reads the printTime special field from the formula
 * context in three places: to decide whether compile-time evaluation is allowed, to register the
 * field as an operand during validation, and to compute its result.
 */
package com.priterio.reportformulacomponent.formulafunctions.dateandtime;

import com.dranetor.reports.common.CrystalIndexOutOfBoundsException;
import com.dranetor.reports.common.enums.SpecialVarFieldType;
import com.dranetor.reports.common.value.FormulaValue;
import com.dranetor.reports.common.value.FormulaValueType;
import com.dranetor.reports.common.value.NumberValue;
import com.dranetor.reports.common.value.TimeValue;
import com.dranetor.reports.formulas.FormulaClientException;
import com.dranetor.reports.formulas.FormulaEnvironment;
import com.dranetor.reports.formulas.FormulaFunctionBase;
import com.dranetor.reports.formulas.FormulaFunctionCallException;
import com.dranetor.reports.formulas.FormulaFunctionDefinition;
import com.dranetor.reports.formulas.FormulaValueReference;
import com.dranetor.reports.formulas.functions.CommonArguments;
import com.dranetor.reports.formulas.functions.FormulaFunctionFactory;
import com.priterio.reportformulacomponent.formulafunctions.SpecialVariableFieldFunction;

public class ReportTimerFunctionFactory implements FormulaFunctionFactory
{
    /**
     * Private, so the only factory is the one held in instance and returned by getInstance.
     */
    private ReportTimerFunctionFactory()
    {
    }

    public static ReportTimerFunctionFactory getInstance()
    {
        return instance;
    }

    public FormulaFunctionDefinition getFunctionInstance(int i)
        throws CrystalIndexOutOfBoundsException
    {
        // Index 0 is the only valid one, matching the count of 1 from getNFunctionInstances; any
        // other index, negative ones included, throws.
        if(i != 0)
        {
            throw new CrystalIndexOutOfBoundsException("JRC00004888");
        } else
        {
            return functionInstance;
        }
    }

    public int getNFunctionInstances()
    {
        return 1;
    }

    private static ReportTimerFunctionFactory instance = new ReportTimerFunctionFactory();
    private static ReportTimerFunction functionInstance = new ReportTimerFunction();

    private static class ReportTimerFunction extends FormulaFunctionBase
    {

        public boolean allowInCustomFunctions(FormulaValueReference arguments[], FormulaEnvironment environment)
        {
            return true;
        }

        public boolean allowCompileTimeEvaluation(FormulaValueReference arguments[], FormulaEnvironment environment)
        {
            try
            {
                // Compile-time evaluation is offered only when the context already holds a print
                // time value; a null value makes this return false.
                return environment.getFormulaContext().getCurValue(SpecialVariableFieldFunction.getSpecialVarFieldDefinition(SpecialVarFieldType.printTime, environment)) != null;
            }
            catch(FormulaClientException exception)
            {
                // When the field lookup fails, this trips only with assertions enabled; otherwise
                // control falls through and false is returned.
                assert false;
            }
            return false;
        }

        public FormulaValueType validate(FormulaValueReference arguments[], FormulaEnvironment environment)
            throws FormulaFunctionCallException
        {
            // Records printTime as an operand field of the formula being validated, then declares
            // a number result.
            environment.getFormulaInfo().addOperandField(SpecialVariableFieldFunction.getSpecialVarFieldDefinition(SpecialVarFieldType.printTime, environment));
            return FormulaValueType.number;
        }

        public FormulaValue evaluate(FormulaValueReference arguments[], FormulaEnvironment environment)
            throws FormulaFunctionCallException
        {
            try
            {
                // Example: a getTimeInNs of 45,000,500,000,000 yields 45000.5; a context value
                // that is not a TimeValue fails this cast, which the catch below does not wrap.
                TimeValue printTime = (TimeValue)environment.getFormulaContext().getCurValue(SpecialVariableFieldFunction.getSpecialVarFieldDefinition(SpecialVarFieldType.printTime, environment));
                // print time in seconds
                return NumberValue.fromDouble((double)printTime.getTimeInNs() / 1000000000D);
            }
            catch(FormulaClientException exception)
            {
                throw new FormulaFunctionCallException(null, exception);
            }
        }

        public ReportTimerFunction()
        {
            // Registered with display name "Timer", identifier "timer" and no arguments.
            super("Timer", "timer", CommonArguments.noArguments);
        }
    }

}
