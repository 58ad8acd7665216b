package com.dranetor.reports.formulas;

/**
 * The kinds of expression tree nodes.
 */
public enum ExpressionNodeType
{
    Array,
    Assign,
    Comma,
    DefaultClause,
    Equal,
    FieldReference,
    FieldValue,
    FunctionCall,
    GreaterThan,
    IfClause,
    IfSequence,
    In,
    IntegerDivide,
    LessThan,
    NoExitBeginningConditionWhile,
    Not,
    NotEqual,
    NotGreaterThan,
    NotLessThan,
    OptionLoop,
    PerCent,
    RangeTo,
    Semicolon,
    Text,
    Value,
    VariableReference,
    VariableValue;

    public int value()
    {
        return ordinal();
    }
}
