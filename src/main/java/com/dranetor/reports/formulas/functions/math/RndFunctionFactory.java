/*
 * Supplies the two forms of Rnd, one with no argument and one with a number, which callers look up
 * by index. Every call shares one static generator and the last number it gave, guarded by a lock
 * on the factory class, so there is a single sequence for the whole process rather than one per
 * formula. Evaluation is never allowed at compile time and always gives a number.
 */
package com.dranetor.reports.formulas.functions.math;

import com.dranetor.reports.common.value.FormulaValue;
import com.dranetor.reports.common.value.FormulaValueType;
import com.dranetor.reports.common.value.NumberValue;
import com.dranetor.reports.common.value.NumericValue;
import com.dranetor.reports.formulas.FormulaEnvironment;
import com.dranetor.reports.formulas.FormulaFunctionArgumentDefinition;
import com.dranetor.reports.formulas.FormulaFunctionBase;
import com.dranetor.reports.formulas.FormulaFunctionCallException;
import com.dranetor.reports.formulas.FormulaFunctionDefinition;
import com.dranetor.reports.formulas.FormulaValueReference;
import com.dranetor.reports.formulas.functions.CommonArguments;
import com.dranetor.reports.formulas.functions.FormulaFunctionFactory;
import java.util.Random;

/**
 * Supplies the random number function: Rnd () gives the next number of the sequence, from 0 up
 * to 1; Rnd (seed) with a negative seed starts the sequence again from that seed and gives its
 * first number, with 0 gives the last number again, and with a positive seed the next one.
 */
public class RndFunctionFactory implements FormulaFunctionFactory
{
    /**
     * Index 0 is the no-argument form and index 1 the one-number form. This must be initialized
     * before instance below, because creating the instance reads its length.
     */
    private static final FormulaFunctionDefinition[] functions =
    {
        new RndFunction(CommonArguments.noArguments), new RndFunction(new FormulaFunctionArgumentDefinition[] {CommonArguments.number})
    };

    private static Random random = new Random();

    /**
     * Must come after random: static initializers run in text order, and this first draw needs the
     * generator to exist.
     */
    private static double last = random.nextDouble();

    static RndFunctionFactory instance = new RndFunctionFactory();

    /**
     * Two, the length of functions, so the valid indexes are 0 and 1.
     */
    int nFunctionInstances = functions.length;

    public FormulaFunctionDefinition getFunctionInstance(int index)
    {
        if (index < 0 || index >= this.nFunctionInstances)
        {
            // Example: index 2 fails with "Rnd function 2 of 2".
            throw new IndexOutOfBoundsException("Rnd function " + index + " of " + this.nFunctionInstances);
        }
        return functions[index];
    }

    public static RndFunctionFactory getInstance()
    {
        return instance;
    }

    public int getNFunctionInstances()
    {
        return this.nFunctionInstances;
    }

    private static class RndFunction extends FormulaFunctionBase
    {
        RndFunction(FormulaFunctionArgumentDefinition[] arguments)
        {
            super("Rnd", "rnd", arguments);
        }

        /**
         * Each evaluation gives another number.
         */
        public boolean allowCompileTimeEvaluation(FormulaValueReference[] arguments, FormulaEnvironment environment)
        {
            return false;
        }

        public FormulaValueType validate(FormulaValueReference[] arguments, FormulaEnvironment environment) throws FormulaFunctionCallException
        {
            return FormulaValueType.number;
        }

        public FormulaValue evaluate(FormulaValueReference[] arguments, FormulaEnvironment environment) throws FormulaFunctionCallException
        {
            // With no argument the seed is taken as 1, which takes the positive branch and draws
            // the next number. The cast relies on the single argument being numeric, as its number
            // definition declares.
            double seed = arguments.length == 0 ? 1 : ((NumericValue) arguments[0].getFormulaValue()).getDouble();
            synchronized (RndFunctionFactory.class)
            {
                if (seed < 0)
                {
                    // The generator is seeded from the double's bit pattern, and java.util.Random
                    // is deterministic for a given seed, so the same negative seed always starts
                    // the same sequence.
                    random = new Random(Double.doubleToLongBits(seed));
                    last = random.nextDouble();
                }
                else if (seed > 0)
                {
                    last = random.nextDouble();
                }
                // Seed 0 reaches here with last unchanged, and so does NaN, because both
                // comparisons are false for it.
                return NumberValue.fromDouble(last);
            }
        }
    }
}
