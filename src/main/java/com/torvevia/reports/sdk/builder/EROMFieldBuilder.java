package com.torvevia.reports.sdk.builder;

import com.dranetor.reports.reportdefinition.FieldDefinition;
import com.dranetor.sdk.occa.report.data.IFormulaField;
import com.dranetor.reports.reportdefinition.ReportDocument;

public class EROMFieldBuilder
{
    public EROMFieldBuilder(ReportDocument reportDocument) {
        this.reportDocument = reportDocument;
    }
    public Object jrcReportDocument = null;
    private ReportDocument reportDocument;
    public void buildField(IFormulaField iFormulaField, FieldDefinition fieldDefinition) { }
}
