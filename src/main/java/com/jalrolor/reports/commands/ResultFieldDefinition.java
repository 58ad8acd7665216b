/*
 * A named formula object tied to a crosstab and the result it gives, built either through a field
 * manager or through a report context.
 */
package com.jalrolor.reports.commands;

/**
 * A crosstab's calculated member formula: it knows its crosstab and the calculation it gives.
 */
public class ResultFieldDefinition extends FormatObject
{
    /**
     * Object-typed because the two constructors store different types: a CrosstabContext or a
     * CrossTab here, and a ResultFieldInfo or a ReportFormulaField in resultInfo.
     */
    private final Object crosstab;
    private final Object resultInfo;

    public ResultFieldDefinition(FieldManager fieldManager, String name, FormulaBase.Message2 formulaType, CrosstabContext crosstabContext, ResultFieldInfo resultFieldInfo)
    {
        super(fieldManager, name, formulaType);
        this.crosstab = crosstabContext;
        this.resultInfo = resultFieldInfo;
    }

    public ResultFieldDefinition(ReportContext2 context, String name, FormulaBase.Message2 formulaType, CrossTab crossTab, ReportFormulaField calculation)
    {
        super(context, name, formulaType);
        this.crosstab = crossTab;
        this.resultInfo = calculation;
    }
}
