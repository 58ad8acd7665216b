/*
 * Options for a dependency search, kept as public fields: booleans for enabling, recursion,
 * cross-tab context and including order formulas, name formulas and children, plus untyped fields
 * for the other inclusions and skips.
 */
package com.jalrolor.reports.commands;

public class DependencyFlags
{
    public boolean enabled;
    public Object includeFormulas;
    public Object includeSummaries;
    public Object includeParameters;
    public boolean insideCrossTab;
    public boolean recurse;
    public boolean recursive;
    public boolean includeOrderFormula;
    public boolean includeNameFormula;
    public boolean includeChildren;
    public Object followFormulas;
    public Object includeDatabaseFields;
    public Object includeRunningTotals;
    public Object skipFormulas;
    public Object skipSummaries;
    public Object includeAreas;
    public Object skipSubreports;
}
