package com.torvevia.reports.sdk.builder;

import com.dranetor.reports.common.enums.HierarchicalSummaryType;
import com.dranetor.reports.reportdefinition.ReportDocument;
import com.dranetor.reports.reportdefinition.SummaryFieldDefinition;
import com.dranetor.sdk.occa.report.data.IField;
import com.dranetor.sdk.occa.report.data.SummaryField;
import com.dranetor.sdk.occa.report.data.SummaryOperation;

/**
 * Builds the EROM summary field of a JRC summary: its operation and parameter, the fields it
 * summarizes and the groups it summarizes in and is a percentage of, looked up through the fetch
 * context.
 */
public class EROMSummaryFieldBuilder extends EROMFieldBuilder
{
    public static EROMSummaryFieldBuilder newBuilder(ReportDocument reportDocument)
    {
        return new EROMSummaryFieldBuilder(reportDocument);
    }

    private EROMSummaryFieldBuilder(ReportDocument reportDocument)
    {
        super(reportDocument);
    }

    /**
     * A summary of the whole report, or of a cross-tab, has no group (group level 0 or below).
     */
    public IField build(SummaryFieldDefinition summaryFieldDefinition)
    {
        SummaryField summaryField = new SummaryField();
        buildField(summaryField, summaryFieldDefinition);
        summaryField.setOperation(SummaryOperation.from_int(summaryFieldDefinition.getSummaryOperation().value()));
        summaryField.setOperationParameter(summaryFieldDefinition.getSummaryOperationParameter());
        summaryField.setSummarizedField(fetchReportInfoContext.fetchField(summaryFieldDefinition.getSummarizedField()));
        if (summaryFieldDefinition.getSecondSummarizedField() != null)
        {
            summaryField.setSecondarySummarizedField(fetchReportInfoContext.fetchField(summaryFieldDefinition.getSecondSummarizedField()));
        }
        summaryField.setPercentageSummary(summaryFieldDefinition.isPercentageSummary());
        summaryField.setSummarizedAcrossHierarchy(summaryFieldDefinition.getHierarchicalSummaryType() == HierarchicalSummaryType.sumAcrossHierarchy);
        if (summaryFieldDefinition.getGroupLevel() > 0)
        {
            summaryField.setGroup(fetchReportInfoContext.fetchGroup(summaryFieldDefinition.getGroupLevel()));
        }
        if (summaryFieldDefinition.isPercentageSummary() && summaryFieldDefinition.getSecondGroupLevelForPercentage() > 0)
        {
            summaryField.setSecondGroupForPercentage(fetchReportInfoContext.fetchGroup(summaryFieldDefinition.getSecondGroupLevelForPercentage()));
        }
        return summaryField;
    }
}
