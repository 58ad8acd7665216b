package com.dranetor.reports.formulas;

/**
 * A formula that can be compiled and evaluated, with its operands and dependencies.
 */
public interface FormulaDefinitionBase
{
    void compile(FormulaContext context) throws FormulaException;

    FormulaInfo getFormulaInfo();

    boolean isCustomFunction();

    /**
     * The type that the formula's value must have; unknown where any type will do.
     */
    default com.dranetor.reports.common.value.FormulaValueType getRequiredFormulaValueType()
    {
        return com.dranetor.reports.common.value.FormulaValueType.unknown;
    }

    /**
     * The types that the formula's value may have; null or empty where any will do.
     */
    default java.util.Set<com.dranetor.reports.common.value.FormulaValueType> getAllowedFormulaValueTypes()
    {
        return null;
    }

    /**
     * Called when the formula has compiled, so that the definition takes the formula's type.
     */
    default void formulaInfoUpdated()
    {
    }
}
