package com.dranetor.reports.common;

/**
 * When a formula is evaluated: once as a constant, for each record, or while printing.
 */
public enum EvaluationType
{
    unknown,
    constant,
    recurring,
    printTime
    ;

    public int value()
    {
        return 0;
    }
}
