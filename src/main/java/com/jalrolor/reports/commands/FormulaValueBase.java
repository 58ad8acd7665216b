package com.jalrolor.reports.commands;

/**
 * The base of value sources over a set of formula fields.
 */
public abstract class FormulaValueBase
{
    /**
     * A value source keeps no report, so it reaches no cross-tabs.
     */
    public CrossTabCollection getCrossTabs()
    {
        return null;
    }
}
