package com.jalrolor.reports.commands;

/**
 * A crosstab's formula of a group: it knows its crosstab and the group it belongs to.
 */
public class CrosstabGroupFormula extends FormatObject
{
    private final CrosstabContext crosstabContext;
    private final CrosstabGroupInfo crosstabGroupInfo;

    public CrosstabGroupFormula(FieldManager fieldManager, String name, FormulaBase.Message2 formulaType, CrosstabContext crosstabContext, CrosstabGroupInfo crosstabGroupInfo)
    {
        super(fieldManager, name, formulaType);
        this.crosstabContext = crosstabContext;
        this.crosstabGroupInfo = crosstabGroupInfo;
    }

    public CrosstabContext getCrosstabContext()
    {
        return this.crosstabContext;
    }

    public CrosstabGroupInfo getCrosstabGroupInfo()
    {
        return this.crosstabGroupInfo;
    }
}
