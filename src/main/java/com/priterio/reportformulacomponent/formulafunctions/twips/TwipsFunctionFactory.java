/*
 * Offers six one-argument formula functions, each multiplying a number by a fixed factor to
 * convert between twips and inches, centimetres or points. The factors are fixed once in a static
 * array; getFunctionInstance hands out its entries by index and getNFunctionInstances gives their
 * count. Every function returns a number, and each inverse pair uses reciprocal factors.
 */
package com.priterio.reportformulacomponent.formulafunctions.twips;

import com.dranetor.reports.common.CrystalIndexOutOfBoundsException;
import com.dranetor.reports.common.Twip;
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

/**
 * The conversions between twips, the unit of a report's sizes and positions that format
 * formulas give, and inches, centimetres and points: InchesToTwips, TwipsToInches, CmToTwips,
 * TwipsToCm, PointsToTwips and TwipsToPoints, at 1440 twips an inch and 20 a point.
 */
public class TwipsFunctionFactory implements FormulaFunctionFactory
{
    /**
     * Centimetres per inch; combined with twips per inch it gives the centimetre factors, 1440 /
     * 2.54, about 566.93 twips a centimetre.
     */
    private static final double CM_PER_INCH = 2.54;

    /**
     * Each pair is one conversion and its inverse, with the second factor the reciprocal of the
     * first; the index order here is the order getFunctionInstance uses.
     */
    private static final FormulaFunctionDefinition[] functions =
    {
        new TwipsFunction("InchesToTwips", Twip.TWIPS_PER_INCH),
        new TwipsFunction("TwipsToInches", 1.0 / Twip.TWIPS_PER_INCH),
        new TwipsFunction("CmToTwips", Twip.TWIPS_PER_INCH / CM_PER_INCH),
        new TwipsFunction("TwipsToCm", CM_PER_INCH / Twip.TWIPS_PER_INCH),
        new TwipsFunction("PointsToTwips", Twip.TWIPS_PER_POINT),
        new TwipsFunction("TwipsToPoints", 1.0 / Twip.TWIPS_PER_POINT)
    };

    /**
     * Declared after functions, so static initialisation has already built the array by the time
     * the singleton exists.
     */
    private static final TwipsFunctionFactory instance = new TwipsFunctionFactory();

    private TwipsFunctionFactory()
    {
    }

    public static TwipsFunctionFactory getInstance()
    {
        return instance;
    }

    public FormulaFunctionDefinition getFunctionInstance(int n) throws CrystalIndexOutOfBoundsException
    {
        // Out-of-range indexes, negative ones included, throw the library's own index exception
        // instead of reaching the array.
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

    /**
     * A conversion of one unit into another: the number times the factor.
     */
    private static class TwipsFunction extends FormulaFunctionBase
    {
        private final double factor;

        TwipsFunction(String name, double factor)
        {
            super(name, name.toLowerCase(), new FormulaFunctionArgumentDefinition[] {CommonArguments.number});
            this.factor = factor;
        }

        public FormulaValueType validate(FormulaValueReference[] arguments, FormulaEnvironment environment) throws FormulaFunctionCallException
        {
            // The result type is number for every conversion, without looking at the arguments.
            return FormulaValueType.number;
        }

        public FormulaValue evaluate(FormulaValueReference[] arguments, FormulaEnvironment environment) throws FormulaFunctionCallException
        {
            // The product is not rounded: TwipsToPoints of 30 gives 1.5, and CmToTwips of 2 gives
            // about 1133.86.
            return NumberValue.fromDouble(((NumericValue) arguments[0].getFormulaValue()).getDouble() * this.factor);
        }
    }
}
