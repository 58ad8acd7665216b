/*
 * A formula field with a left and a right operand, each paired with its own condition settings.
 */
package com.jalrolor.reports.commands;

public class BinaryOperation extends FormulaField3
{
    public FormulaField3 getLeftOperand()
    {
        return null;
    }

    public FormulaField3 getRightOperand()
    {
        return null;
    }

    public ConditionSettings getLeftCondition()
    {
        return null;
    }

    public ConditionSettings getRightCondition()
    {
        return null;
    }
}
