package com.jalrolor.reports.commands;

public class BinaryOperation
{
    public FieldDefinition getLeftOperand()
    {
        return null;
    }

    public FieldDefinition getRightOperand()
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
