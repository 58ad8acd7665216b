package com.jalrolor.reports.commands;

import com.dranetor.reports.common.value.FormulaValue;
import com.dranetor.reports.common.value.NumberValue;
import com.dranetor.reports.common.value.NumericValue;
import com.jalrolor.reports.core.debug.Assertions;
import com.jalrolor.reports.core.format.NumberCode;

/**
 * A numeric formula variable whose stored integer value is converted
 * through NumberCode.
 */
class NumericFormulaVariable extends NumberFormulaValue
{

    /**
     * Constructs a NumericFormulaVariable.
     */
    NumericFormulaVariable(String name)
    {
        super(name);
    }

    /**
     * Constructs a NumericFormulaVariable.
     */
    NumericFormulaVariable(String name, int value)
    {
        super(name, value);
    }

    /**
     * Convert to a formula field value.
     */
    @Override
    FormulaValue asFormulaValue()
    {
        // The stored integer is a NumberCode stored value. It is converted to its formula number
        // before being wrapped.
        return NumberValue.fromDouble(NumberCode.fromStoredValue(this.getIntValue()).toFormulaNumber());
    }

    /**
     * Set the value from a formula field value.
     */
    @Override
    void setFormulaValue(FormulaValue fieldValue)
    {
        Assertions.check(fieldValue instanceof NumericValue);
        // Only numeric values are accepted. This is the reverse of asFormulaValue: the formula
        // integer is turned back into a stored value.
        this.setIntValue(NumberCode.fromFormulaValue(((NumericValue) fieldValue).getInt()).toStoredValue());
    }

    /**
     * Constructs a new instance of this kind of variable with the name of
     * this variable.
     *
     * @return the new instance of this kind of variable.
     */
    @Override
    FormulaVariable newInstance()
    {
        // The new instance keeps the name but not the value.
        return new NumericFormulaVariable(this.getName());
    }
}
