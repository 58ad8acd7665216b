package com.torvevia.reports.sdk.builder;

import com.dranetor.reports.reportdefinition.ReportDocument;
import com.dranetor.reports.reportdefinition.SummaryFieldDefinition;
import com.dranetor.sdk.occa.report.data.IField;

/**
 * Plain stand-in for the builder of EROM summary fields: the EROM summary field type is not
 * here, so no summary field is built.
 */
public class EROMSummaryFieldBuilder extends EROMBuilderBase
{
    public static EROMSummaryFieldBuilder newBuilder(ReportDocument reportDocument)
    {
        return new EROMSummaryFieldBuilder(reportDocument);
    }

    private EROMSummaryFieldBuilder(ReportDocument reportDocument)
    {
        super(reportDocument);
    }

    public IField build(SummaryFieldDefinition summaryFieldDefinition)
    {
        return null;
    }
}
