package com.priterio.reportformulacomponent.formulafunctions.formatting;

/**
 * The constants of format formulas for how a string field's text is read: as it is, as RTF or as
 * HTML, with the codes of StringFieldProperties2.
 */
public class TextInterpretationTypeFunctionFactory extends ConstantFunctionFactory
{
    private static final TextInterpretationTypeFunctionFactory instance = new TextInterpretationTypeFunctionFactory();

    private TextInterpretationTypeFunctionFactory()
    {
        super(constants(0, "crNoInterpretation", "crRTFText", "crHTMLText"));
    }

    public static TextInterpretationTypeFunctionFactory getInstance()
    {
        return instance;
    }
}
