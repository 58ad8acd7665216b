/*
 * Offers three argumentless functions through one shared factory, indexed 0 to 2 in the order of
 * the functions array. Each is an EvaluationTimeFunction that differs only in name and identifier.
 * Each one types as boolean and evaluates to true, ignoring its arguments and environment.
 */
package com.priterio.reportformulacomponent.formulafunctions.evaluationtime;

import com.dranetor.reports.common.CrystalIndexOutOfBoundsException;
import com.dranetor.reports.common.value.BooleanValue;
import com.dranetor.reports.common.value.FormulaValue;
import com.dranetor.reports.common.value.FormulaValueType;
import com.dranetor.reports.formulas.FormulaEnvironment;
import com.dranetor.reports.formulas.FormulaFunctionBase;
import com.dranetor.reports.formulas.FormulaFunctionCallException;
import com.dranetor.reports.formulas.FormulaFunctionDefinition;
import com.dranetor.reports.formulas.FormulaValueReference;
import com.dranetor.reports.formulas.functions.CommonArguments;
import com.dranetor.reports.formulas.functions.FormulaFunctionFactory;

/**
 * The evaluation time functions BeforeReadingRecords, WhileReadingRecords and
 * WhilePrintingRecords. They take no arguments and do nothing when evaluated; the formula
 * compiler recognizes them by identity and sets the formula's evaluation time from them.
 */
public class EvaluationTimeFunctionFactory implements FormulaFunctionFactory
{
    private static final EvaluationTimeFunctionFactory instance = new EvaluationTimeFunctionFactory();

    /**
     * These are three distinct objects with identical behaviour, so only object identity tells
     * them apart.
     */
    public static final FormulaFunctionDefinition beforeReadingRecordsFunction = new EvaluationTimeFunction("BeforeReadingRecords", "beforereadingrecords");
    public static final FormulaFunctionDefinition whilePrintingRecordsFunction = new EvaluationTimeFunction("WhilePrintingRecords", "whileprintingrecords");
    public static final FormulaFunctionDefinition whileReadingRecordsFunction = new EvaluationTimeFunction("WhileReadingRecords", "whilereadingrecords");

    /**
     * The index order is before reading, while reading, then while printing, which is not the
     * order of the fields above. This array must stay below those fields, because static
     * initializers run in textual order; placed above them, it would hold nulls.
     */
    private static final FormulaFunctionDefinition[] functions =
    {
        beforeReadingRecordsFunction, whileReadingRecordsFunction, whilePrintingRecordsFunction
    };

    private EvaluationTimeFunctionFactory()
    {
    }

    public static EvaluationTimeFunctionFactory getInstance()
    {
        return instance;
    }

    public FormulaFunctionDefinition getFunctionInstance(int n) throws CrystalIndexOutOfBoundsException
    {
        // This check covers both ends of the range; with three functions, n = 3 or n = -1 throws.
        if (n < 0 || n >= functions.length)
        {
            throw new CrystalIndexOutOfBoundsException("JRC00004888");
        }
        return functions[n];
    }

    public int getNFunctionInstances()
    {
        return functions.length;
    }

    private static class EvaluationTimeFunction extends FormulaFunctionBase
    {
        EvaluationTimeFunction(String name, String identifier)
        {
            // Both the name and the identifier come from the caller, and the function declares no
            // arguments.
            super(name, identifier, CommonArguments.noArguments);
        }

        public FormulaValueType validate(FormulaValueReference[] arguments, FormulaEnvironment environment) throws FormulaFunctionCallException
        {
            // The type is boolean regardless of the arguments or environment.
            return FormulaValueType.bool;
        }

        public FormulaValue evaluate(FormulaValueReference[] arguments, FormulaEnvironment environment) throws FormulaFunctionCallException
        {
            // Every one of the three returns the same TRUE, so evaluation never distinguishes
            // them.
            return BooleanValue.TRUE;
        }
    }
}
