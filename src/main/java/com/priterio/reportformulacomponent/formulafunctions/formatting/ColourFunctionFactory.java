package com.priterio.reportformulacomponent.formulafunctions.formatting;

import com.dranetor.reports.common.value.ColourValue;
import com.dranetor.reports.common.value.FormulaValue;
import com.dranetor.reports.common.value.FormulaValueType;
import com.dranetor.reports.common.value.NumberValue;
import com.dranetor.reports.common.value.NumericValue;
import com.dranetor.reports.formulas.FormulaEnvironment;
import com.dranetor.reports.formulas.FormulaFunctionArgumentDefinition;
import com.dranetor.reports.formulas.FormulaFunctionBase;
import com.dranetor.reports.formulas.FormulaFunctionCallException;
import com.dranetor.reports.formulas.FormulaFunctionDefinition;
import com.dranetor.reports.formulas.FormulaInfo;
import com.dranetor.reports.formulas.FormulaValueReference;
import com.dranetor.reports.formulas.functions.CommonArguments;
import java.awt.Color;

/**
 * The colours of format formulas: the function Color (red, green, blue) and the constants of the
 * named colours and of no colour. A colour is a number, the colour's COLORREF as ColourValue
 * stores it: red in the low byte, then green, then blue; no colour is all ones.
 */
public class ColourFunctionFactory extends ConstantFunctionFactory
{
    private static final FormulaFunctionDefinition colorFunction = new ColorFunction();

    private static final ColourFunctionFactory instance = new ColourFunctionFactory();

    private ColourFunctionFactory()
    {
        super(colorFunction, colour("crBlack", Color.black), colour("crWhite", Color.white), colour("crRed", Color.red), colour("crGreen", Color.green),
              colour("crBlue", Color.blue), colour("crYellow", Color.yellow), colour("crCyan", Color.cyan), colour("crMagenta", Color.magenta),
              colour("crGray", Color.gray), colour("crLightGray", Color.lightGray), colour("crDarkGray", Color.darkGray),
              colour("crOrange", Color.orange), colour("crPink", Color.pink), new ConstantFunction("crNoColor", ColourValue.noColour.getColorRef()));
    }

    private static ConstantFunction colour(String name, Color colour)
    {
        return new ConstantFunction(name, ColourValue.fromColor(colour).getColorRef());
    }

    public static ColourFunctionFactory getInstance()
    {
        return instance;
    }

    /**
     * The formula text of the colour: its constant where it has one, crNoColor for null or no
     * colour, else a call of Color with its red, green and blue.
     */
    public static String makeFormulaTextForColour(ColourValue colourValue, FormulaInfo.Syntax syntax)
    {
        ColourValue colour = colourValue == null ? ColourValue.noColour : colourValue;
        String constant = instance.formulaTextOf(colour.getColorRef(), syntax);
        if (constant != null)
        {
            return constant;
        }
        Color color = colour.getColor();
        return "Color (" + color.getRed() + ", " + color.getGreen() + ", " + color.getBlue() + ")";
    }

    /**
     * Color (red, green, blue): the colour of the three parts, each from 0 to 255.
     */
    private static class ColorFunction extends FormulaFunctionBase
    {
        ColorFunction()
        {
            super("Color", "color", new FormulaFunctionArgumentDefinition[] {CommonArguments.number, CommonArguments.number, CommonArguments.number});
        }

        public FormulaValueType validate(FormulaValueReference[] arguments, FormulaEnvironment environment) throws FormulaFunctionCallException
        {
            return FormulaValueType.number;
        }

        public FormulaValue evaluate(FormulaValueReference[] arguments, FormulaEnvironment environment) throws FormulaFunctionCallException
        {
            int[] parts = new int[3];
            for (int i = 0; i < 3; i++)
            {
                parts[i] = ((NumericValue) arguments[i].getFormulaValue()).getInt();
                if (parts[i] < 0 || parts[i] > 255)
                {
                    throw new FormulaFunctionCallException("JRC00004889", "", com.dranetor.reports.formulas.FormulaResources.getFactory(), "FunctionArguments", "Color");
                }
            }
            return NumberValue.fromLong(ColourValue.fromColor(new Color(parts[0], parts[1], parts[2])).getColorRef());
        }
    }
}
