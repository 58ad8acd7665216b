package com.torvevia.reports.sdk.requesthandler;

import com.dranetor.reports.common.Command;
import com.dranetor.reports.reportdefinition.FieldDefinition;
import com.dranetor.reports.reportdefinition.ReportDocument;
import java.util.Locale;
import org.apache.log4j.Logger;

/**
 * The base of the request handlers: it keeps the main report and the report (main or subreport)
 * that the current request addresses, and runs commands against that report.
 */
public class RequestHandlerBase
{
    protected static final Logger logger = Logger.getLogger(RequestHandlerBase.class);

    protected ReportDocument mainReportDocument;
    protected ReportDocument requestDocument;

    public RequestHandlerBase(ReportDocument reportDocument)
    {
        this.mainReportDocument = reportDocument;
        this.requestDocument = reportDocument;
    }

    /**
     * Addresses the subreport of the given name, or the main report for a null or empty name.
     */
    public void setRequestDocument(String subreportName)
    {
        if (subreportName == null || subreportName.length() == 0)
        {
            this.requestDocument = this.mainReportDocument;
        }
        else
        {
            this.requestDocument = findSubreport(subreportName);
        }
    }

    /**
     * The subreport of the main report with the given name (case ignored), or null.
     */
    public ReportDocument findSubreport(String subreportName)
    {
        return this.mainReportDocument.findSubreportDocumentByName(subreportName);
    }

    public void performCommand(Command command)
    {
        this.requestDocument.performCommand(command);
    }

    public Locale getPreferredViewingLocale()
    {
        return this.requestDocument.getPreferredViewingLocale();
    }

    public Locale getProductLocale()
    {
        return this.requestDocument.getProductLocale();
    }

    /**
     * The field of the addressed report that the formula form (such as {Table.Field}) names: a
     * database, formula, parameter or running total field, a group name, a summary (such as
     * Sum ({@Amount}, {@Region}), which the report makes if it does not hold it yet) or a special
     * field.
     */
    public FieldDefinition getFieldDefinitionByFormulaForm(String formulaForm)
    {
        return this.requestDocument.getReportDefinition().getFieldManager().decodeFieldSpecEx2(formulaForm);
    }
}
