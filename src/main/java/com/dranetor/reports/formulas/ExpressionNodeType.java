package com.dranetor.reports.formulas;

/**
 * The kinds of expression tree nodes, by the code that the simplifier switches on: a value node
 * is 1, the inclusive range is 47 (47 to 50 for the ranges with or without their ends), and the
 * comparisons are 57 to 60. The other kinds take codes from 200 on, apart from those.
 */
public enum ExpressionNodeType
{
    Array(200),
    Assign(201),
    Comma(202),
    DefaultClause(203),
    Equal(204),
    FieldReference(205),
    FieldValue(206),
    FunctionCall(207),
    GreaterThan(58),
    IfClause(208),
    IfSequence(209),
    In(210),
    IntegerDivide(211),
    LessThan(57),
    NoExitBeginningConditionWhile(212),
    Not(213),
    NotEqual(214),
    NotGreaterThan(60),
    NotLessThan(59),
    OptionLoop(215),
    PerCent(216),
    RangeTo(47),
    Semicolon(217),
    Text(218),
    Value(1),
    VariableReference(219),
    VariableValue(220);

    private final int code;

    private ExpressionNodeType(int code)
    {
        this.code = code;
    }

    public int value()
    {
        return this.code;
    }
}
