package com.dranetor.reports.reportdefinition;

public class DependencyFieldSetOptions
{
    public boolean includeFormattingFormulas;
    boolean includeFormulaOperands;
    public boolean includeGridObjectContents;
    boolean includeSQLExpressionOperands;
    public boolean includeSummaryDependencies;
    public boolean printTimeFormulasOnly;
}
