/*
 * Ready-made argument definitions that many formula functions share. Each one pairs an argument
 * name with a value-type reference, and a function lists them in its argument array. The value
 * type is looked up through that reference on each call rather than stored, and the two predicates
 * mark an argument as a field itself or as the rest of a call's arguments.
 */
package com.dranetor.reports.formulas.functions;

import com.dranetor.reports.common.value.FormulaValueType;
import com.dranetor.reports.formulas.FormulaFunctionArgumentDefinition;
import com.dranetor.reports.formulas.FormulaValueTypeReference;

/**
 * Argument definitions that many formula functions share.
 */
public class CommonArguments implements FormulaFunctionArgumentDefinition
{
    public static CommonArguments anyField = new CommonArguments("field", FormulaValueTypeReference.anyField);
    public static CommonArguments anyValue = new CommonArguments("value", FormulaValueTypeReference.anyValue);
    public static CommonArguments firstColumnValue = new CommonArguments("firstColumnValue", FormulaValueTypeReference.anyValue);
    public static CommonArguments firstRowValue = new CommonArguments("firstRowValue", FormulaValueTypeReference.anyValue);
    /**
     * A zero-length array shared by every function that takes no arguments; an empty array has no
     * elements to change.
     */
    public static FormulaFunctionArgumentDefinition[] noArguments = new FormulaFunctionArgumentDefinition[0];
    public static CommonArguments number = new CommonArguments("number", FormulaValueTypeReference.numberValue);
    public static CommonArguments remainingValues = new CommonArguments("remainingValues", FormulaValueTypeReference.anyValue);
    public static CommonArguments secondColumnValue = new CommonArguments("secondColumnValue", FormulaValueTypeReference.anyValue);
    public static CommonArguments secondRowValue = new CommonArguments("secondRowValue", FormulaValueTypeReference.anyValue);
    public static CommonArguments summaryIndex = new CommonArguments("summaryIndex", FormulaValueTypeReference.numberValue);
    final String name;
    /**
     * Not final, unlike name, and only ever read through the getters below.
     */
    FormulaValueTypeReference formulaValueType;

    public CommonArguments(String name, FormulaValueTypeReference formulaValueTypeReference)
    {
        this.name = name;
        this.formulaValueType = formulaValueTypeReference;
    }

    public FormulaValueType getFormulaValueType()
    {
        // Resolved through the reference on every call, so the result is whatever the reference
        // gives at that moment.
        return this.formulaValueType.getFormulaValueType();
    }

    /**
     * True where the argument is a field itself rather than its value.
     */
    public boolean isField()
    {
        return this.formulaValueType.getReferenceType() == FormulaValueTypeReference.Type.field;
    }

    /**
     * True where the argument stands for all the remaining arguments of a call.
     */
    public boolean isRemainingValues()
    {
        // The identity test lets the shared remainingValues definition count even though its
        // reference is anyValue; any other definition counts only when its reference type is
        // remainingValues.
        return this == remainingValues || this.formulaValueType.getReferenceType() == FormulaValueTypeReference.Type.remainingValues;
    }
}
