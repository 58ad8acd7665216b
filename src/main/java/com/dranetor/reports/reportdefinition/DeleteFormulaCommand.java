/*
 * A report command whose apply looks up a formula by name through the report definition's field
 * manager and takes it out there.
 */
package com.dranetor.reports.reportdefinition;

/**
 * Removes the named report formula from the report's fields.
 */
public class DeleteFormulaCommand extends ReportCommand
{
    final String formulaName;

    DeleteFormulaCommand(ReportDocument document, String formulaName)
    {
        super(document, document, formulaName);
        this.formulaName = formulaName;
    }

    public static DeleteFormulaCommand CreateCommand(ReportDocument reportDoc, String formulaName)
    {
        return new DeleteFormulaCommand(reportDoc, formulaName);
    }

    protected void apply()
    {
        FieldManager fieldManager = (FieldManager) this.document.getReportDefinition().getFieldManager();
        FormulaFieldDefinition formula = fieldManager.findFormulaFieldDef(this.formulaName);
        // A name that matches no formula finds null, and the command then leaves the fields
        // unchanged.
        if (formula != null)
        {
            fieldManager.removeFormulaFieldDef(formula);
        }
    }
}
