package com.dranetor.reports.common;

/**
 * When a formula is evaluated: once as a constant, for each record, or while printing.
 */
public enum EvaluationType
{
    unknown(-1),
    constant(0),
    recurring(1),
    printTime(2)
    ;

    private final int code;

    private EvaluationType(int code)
    {
        this.code = code;
    }

    /** The code that the formula compiler switches on: 1 recurring, 2 print time. */
    public int value()
    {
        return this.code;
    }
}
