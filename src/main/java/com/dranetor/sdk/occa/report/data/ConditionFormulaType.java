package com.dranetor.sdk.occa.report.data;

/**
 * The base of the kinds of condition formulas: each kind has an int value.
 */
public abstract class ConditionFormulaType
{
    public abstract int value();
}
