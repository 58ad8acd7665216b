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

    static void dispose(FormulaValue[] elements, FormulaEnvironment environment)
    {
        // TODO: behaviour
    }

    public static FormulaValue[] getFormulaValueArray(int length, FormulaEnvironment environment)
    {
        // TODO: behaviour
        return null;
    }

    public static FormulaValueReference[] getFormulaValueReferenceArray(int length, FormulaEnvironment environment)
    {
        // TODO: behaviour
        return null;
    }


}
