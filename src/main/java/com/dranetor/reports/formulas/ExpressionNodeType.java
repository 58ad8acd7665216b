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
    Value,
    VariableReference,
    VariableValue;

    ;
    int value()
    {
        return ordinal();
    }
}
