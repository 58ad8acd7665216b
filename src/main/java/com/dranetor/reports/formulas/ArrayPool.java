package com.dranetor.reports.formulas;

import com.dranetor.reports.common.value.FormulaValue;

/**
 * Pools of the arrays that formula evaluation allocates per call, so that they can be handed back and reused.
 */
public final class ArrayPool
{
    /**
     * A pool of expression node arrays.
     */
    public static class ExpressionNodes
    {
    }

    /**
     * A pool of formula value reference arrays.
     */
    public static class FormulaValueReferences
    {
    }

    /**
     * A pool of formula value arrays.
     */
    public static class FormulaValues
    {
    }

    /**
     * Hands an array back: its elements are dropped so that they do not outlive the call.
     */
    static void dispose(Object[] elements, FormulaEnvironment environment)
    {
        if (elements != null)
        {
            java.util.Arrays.fill(elements, null);
        }
    }

    public static FormulaValue[] getFormulaValueArray(int length, FormulaEnvironment environment)
    {
        return new FormulaValue[length];
    }

    public static FormulaValueReference[] getFormulaValueReferenceArray(int length, FormulaEnvironment environment)
    {
        return new FormulaValueReference[length];
    }
}
