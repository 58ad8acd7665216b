package com.dranetor.reports.reportdefinition;

public class DependencyFieldSetOptions
{
    public boolean includeFormattingFormulas;
    /** A formula depends on the fields it reads unless this is cleared. */
    boolean includeFormulaOperands = true;
    public boolean includeGridObjectContents;
    boolean includeSQLExpressionOperands;
    public boolean includeSummaryDependencies;
    public boolean printTimeFormulasOnly;
}
