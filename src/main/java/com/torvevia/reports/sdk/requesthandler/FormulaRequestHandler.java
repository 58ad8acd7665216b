package com.torvevia.reports.sdk.requesthandler;

import com.dranetor.reports.formulas.FormulaInfo;
import com.dranetor.reports.reportdefinition.FormulaFieldDefinition;
import com.dranetor.reports.reportdefinition.ReportDocument;

/**
 * Handles the requests on a report's formulas.
 */
public class FormulaRequestHandler extends RequestHandlerBase
{
    public static FormulaRequestHandler newHandler(ReportDocument reportDocument)
    {
        return new FormulaRequestHandler(reportDocument);
    }

    private FormulaRequestHandler(ReportDocument reportDocument)
    {
        super(reportDocument);
    }

    public static int computeFormulaOptions(FormulaFieldDefinition formulaFieldDefinition) { return 0; }

    /**
     * Gives the record selection formula of the addressed report the text, in the formula's own
     * syntax; null clears it.
     */
    public void handleSetRecordSelectionFormulaRequest(String formulaText)
    {
        FormulaFieldDefinition formula = requestDocument.getReportDefinition().getRecordSelectionFormula();
        FormulaInfo.Syntax syntax = formula.getSyntax() == null ? FormulaInfo.Syntax.crystalSyntax : formula.getSyntax();
        if (formula.setText(formulaText == null ? "" : formulaText, syntax))
        {
            requestDocument.setModifiedFlag(true);
            requestDocument.getReportDefinition().invalidateFieldsInUse();
        }
    }
}
