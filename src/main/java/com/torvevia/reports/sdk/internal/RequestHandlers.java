package com.torvevia.reports.sdk.internal;

import com.dranetor.reports.reportdefinition.ReportDocument;
import com.dranetor.sdk.occa.report.definition.IReportObject;
import com.torvevia.reports.sdk.requesthandler.DatabaseRequestHandler;
import com.torvevia.reports.sdk.requesthandler.FormulaRequestHandler;
import com.torvevia.reports.sdk.requesthandler.GroupRequestHandler;
import com.torvevia.reports.sdk.requesthandler.ParameterRequestHandler;
import com.torvevia.reports.sdk.requesthandler.ReportDocumentRequestHandler;
import com.torvevia.reports.sdk.requesthandler.ReportObjectRequestHandlerBase;

/**
 * The request handlers of one opened report. Each call gives a handler that addresses the main
 * report; a request on a subreport addresses it by name on the handler.
 */
public class RequestHandlers
{
    private final ReportDocument reportDocument;

    public RequestHandlers(ReportDocument reportDocument)
    {
        this.reportDocument = reportDocument;
    }

    public ReportDocument getReportDocument()
    {
        return reportDocument;
    }

    public ReportDocumentRequestHandler getReportDocumentRequestHandler()
    {
        return ReportDocumentRequestHandler.newHandler(reportDocument);
    }

    public ParameterRequestHandler getParameterRequestHandler()
    {
        return ParameterRequestHandler.newHandler(reportDocument);
    }

    public GroupRequestHandler getGroupRequestHandler()
    {
        return GroupRequestHandler.newHandler(reportDocument);
    }

    public FormulaRequestHandler getFormulaRequestHandler()
    {
        return FormulaRequestHandler.newHandler(reportDocument);
    }

    public DatabaseRequestHandler getDatabaseRequestHandler()
    {
        return DatabaseRequestHandler.newHandler(reportDocument);
    }

    /**
     * The handler for the kind of the report object, or null for a kind that none takes.
     */
    public ReportObjectRequestHandlerBase getReportObjectRequestHandler(IReportObject reportObject)
    {
        return ReportObjectRequestHandlerBase.newHandler(reportDocument, reportObject);
    }
}
