/*
 * Converts a JRC cross-tab into an EROM cross-tab object by copying its common properties, then
 * filling a new cross-tab definition with row groups, column groups and summaries. Groups go
 * through an EROMGroupBuilder and summaries through an EROMSummaryFieldBuilder, both over the same
 * report document. Each is handed this builder's fetch context as it stands when build runs, which
 * is null if setFetchReportInfoContext was never called. Instances come only from newBuilder,
 * since the constructor is private.
 */
package com.torvevia.reports.sdk.builder;

import com.dranetor.reports.reportdefinition.CrossTabDefinition;
import com.dranetor.reports.reportdefinition.CrossTabObject;
import com.dranetor.reports.reportdefinition.GridGroup;
import com.dranetor.reports.reportdefinition.ReportDocument;
import com.dranetor.sdk.occa.report.data.Group;
import com.dranetor.sdk.occa.report.data.IField;
import com.dranetor.sdk.occa.report.data.IGroup;
import com.dranetor.sdk.occa.report.data.ISummaryField;
import com.dranetor.sdk.occa.report.definition.CrossTabSummary;
import com.dranetor.sdk.occa.report.definition.ICrossTabObject;

/**
 * Builds EROM cross-tab objects with their row and column groups. buildCrossTabGroup, which
 * charts on a cross-tab call, is a plain stand-in: it builds no group.
 */
public class EROMCrosstabObjectBuilder extends EROMBuilderBase
{
    public static EROMCrosstabObjectBuilder newBuilder(ReportDocument reportDocument)
    {
        return new EROMCrosstabObjectBuilder(reportDocument);
    }

    private EROMCrosstabObjectBuilder(ReportDocument reportDocument)
    {
        super(reportDocument);
    }

    /**
     * The cross-tab with its common properties, its row and column groups in their order, each
     * built as the report's groups are, and its summaries.
     */
    public ICrossTabObject build(CrossTabObject crossTabObject)
    {
        com.dranetor.sdk.occa.report.definition.CrossTabObject result = new com.dranetor.sdk.occa.report.definition.CrossTabObject();
        EROMReportObjectBuilder.buildCommonProperties(crossTabObject, result);
        // A new group builder is made on each build call and given the current context, so it
        // looks fields up the same way this builder does.
        EROMGroupBuilder groupBuilder = EROMGroupBuilder.newBuilder(jrcReportDocument);
        groupBuilder.setFetchReportInfoContext(fetchReportInfoContext);
        com.dranetor.sdk.occa.report.definition.CrossTabDefinition definition = new com.dranetor.sdk.occa.report.definition.CrossTabDefinition();
        for (int i = 0; i < crossTabObject.getNRowGroups(); i++)
        {
            // Each row group is built into its own new Group and appended in index order, so row
            // group i of the JRC cross-tab becomes element i of the row groups.
            definition.getRowGroups().add(groupBuilder.build(crossTabObject.getNthRowGroupOptions(i), new Group()));
        }
        for (int i = 0; i < crossTabObject.getNColumnGroups(); i++)
        {
            // Column groups follow the same rule, kept in their own list apart from the row
            // groups.
            definition.getColumnGroups().add(groupBuilder.build(crossTabObject.getNthColumnGroupOptions(i), new Group()));
        }
        EROMSummaryFieldBuilder summaryBuilder = EROMSummaryFieldBuilder.newBuilder(jrcReportDocument);
        summaryBuilder.setFetchReportInfoContext(fetchReportInfoContext);
        for (int i = 0; i < crossTabObject.getNSummaries(); i++)
        {
            // Each summary is wrapped in its own CrossTabSummary; the cast throws a
            // ClassCastException if the summary builder returns a field that is no ISummaryField.
            CrossTabSummary summary = new CrossTabSummary();
            summary.setSummaryField((ISummaryField) summaryBuilder.build(crossTabObject.getNthSummaryField(i)));
            definition.getSummaryFields().add(summary);
        }
        // The definition is attached only after its groups and summaries are all filled.
        result.setCrossTabDefinition(definition);
        return result;
    }

    public IGroup buildCrossTabGroup(CrossTabDefinition crossTabDefinition, GridGroup gridGroup, Object groupOptions, IField conditionField)
    {
        return null;
    }
}
