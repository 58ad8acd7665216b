package com.torvevia.reports.sdk.requesthandler;

import com.dranetor.reports.reportdefinition.FieldDefinition;
import java.util.Locale;
import com.dranetor.reports.reportdefinition.BuildPushDataReportCommand;
import com.dranetor.reports.reportdefinition.DeleteSubreportCommand;
import com.dranetor.reports.reportdefinition.ImportSubreportDocumentCommand;
import com.dranetor.reports.reportdefinition.NewSubreportDocumentCommand;
import com.dranetor.reports.reportdefinition.ReorderParameterCommand;
import com.dranetor.reports.reportdefinition.ReportCommand;
import com.dranetor.reports.reportdefinition.ReportDocument;

public class RequestHandlerBase
{
    public RequestHandlerBase(ReportDocument reportDocument) {
        this.reportDocument = reportDocument;
    }
    public ReportDocument findSubreport(String name) { return null; }
    public Locale getPreferredViewingLocale() { return null; }
    public Object mainReportDocument = null;
    public void performCommand(ReportCommand reportCommand) { }
    public void performCommand(ReorderParameterCommand reorderParameterCommand) { }
    public void performCommand(DeleteSubreportCommand deleteSubreportCommand) { }
    public void performCommand(ImportSubreportDocumentCommand importSubreportDocumentCommand) { }
    public void performCommand(NewSubreportDocumentCommand newSubreportDocumentCommand) { }
    public void performCommand(BuildPushDataReportCommand buildPushDataReportCommand) { }
    public ReportDocument requestDocument = null;
    public void setRequestDocument(String requestDocument) { this.requestDocument = requestDocument; }
    public Object logger = null;
    public Locale getProductLocale() { return null; }
    private ReportDocument reportDocument;
    protected String requestDocument;
    public FieldDefinition getFieldDefinitionByFormulaForm(Object object) { return null; }
}
