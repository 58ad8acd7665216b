package com.dranetor.reports.formulas.functions;

import com.dranetor.reports.formulas.FormulaFunctionArgumentDefinition;
import com.dranetor.reports.formulas.FormulaValueTypeReference;

/**
 * Argument definitions that many formula functions share.
 */
public class CommonArguments implements FormulaFunctionArgumentDefinition
{
    public static CommonArguments anyField;
    public static CommonArguments anyValue;
    public static CommonArguments firstColumnValue;
    public static CommonArguments firstRowValue;
    public static FormulaFunctionArgumentDefinition[] noArguments;
    public static CommonArguments number;
    public static CommonArguments remainingValues;
    public static CommonArguments secondColumnValue;
    public static CommonArguments secondRowValue;
    public static CommonArguments summaryIndex;
    FormulaValueTypeReference formulaValueType;

    public CommonArguments(String text, FormulaValueTypeReference formulaValueTypeReference)
    {
        this.formulaValueType = formulaValueTypeReference;
    }

    public FormulaValueTypeReference getFormulaValueType()
    {
        return this.formulaValueType;
    }
}
