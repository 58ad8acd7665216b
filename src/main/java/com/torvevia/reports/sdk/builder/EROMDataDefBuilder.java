/*
 * Fills one new DataDefinition in stages that depend on each other through the shared fetch
 * context. Formula and parameter fields are added and pushed into the context before groups, sorts
 * and shown fields are built, because those stages look fields up in it. If no context was set,
 * build creates one around an empty SDK report document in the report's viewing locale and keeps
 * it for later calls. One formula field builder gives both the formula fields and the record and
 * group filters.
 */
package com.torvevia.reports.sdk.builder;

import com.dranetor.reports.reportdefinition.FieldDefinition;
import com.dranetor.reports.reportdefinition.ReportAlert;
import com.dranetor.reports.reportdefinition.ReportDocument;
import com.dranetor.reports.reportdefinition.SummaryFieldDefinition;
import com.dranetor.sdk.occa.report.data.Alert;
import com.dranetor.sdk.occa.report.data.DataDefinition;
import com.dranetor.sdk.occa.report.data.Groups;
import com.dranetor.sdk.occa.report.data.IDataDefinition;
import com.dranetor.sdk.occa.report.data.IField;
import com.torvevia.reports.datainterface.SummaryOperation;

/**
 * Builds a report's EROM data definition: its formula and parameter fields first, which the fetch
 * context then looks fields up in, then its groups (with their sorts), its record sorts, its
 * record and group filters, its alerts and the fields that its objects show, the summaries among
 * them.
 */
public class EROMDataDefBuilder extends EROMBuilderBase
{
    public static EROMDataDefBuilder newBuilder(ReportDocument reportDocument)
    {
        return new EROMDataDefBuilder(reportDocument);
    }

    private EROMDataDefBuilder(ReportDocument reportDocument)
    {
        super(reportDocument);
    }

    public IDataDefinition build()
    {
        DataDefinition dataDefinition = new DataDefinition();
        // After this block the context is never null, so every builder below receives a usable
        // one.
        if (fetchReportInfoContext == null)
        {
            setFetchReportInfoContext(new FetchReportInfoContext(new com.dranetor.sdk.occa.report.document.ReportDocument(),
                jrcReportDocument.getPreferredViewingLocale()));
        }

        EROMFormulaFieldBuilder formulaFieldBuilder = EROMFormulaFieldBuilder.newBuilder(jrcReportDocument);
        dataDefinition.getFormulaFields().addAll(formulaFieldBuilder.build());
        dataDefinition.getParameterFields().addAll(EROMParameterFieldBuilder.newBuilder(jrcReportDocument, false, false).build());
        // This must come after both addAll calls; moving it later would leave the context without
        // the formula and parameter fields when groups and sorts resolve their fields.
        fetchReportInfoContext.updateContext(dataDefinition);

        EROMGroupBuilder groupBuilder = EROMGroupBuilder.newBuilder(jrcReportDocument);
        groupBuilder.setFetchReportInfoContext(fetchReportInfoContext);
        Groups groups = groupBuilder.build();
        // The groups are in the context before their sorts, which may sort on summaries in them.
        dataDefinition.getGroups().addAll(groups);
        EROMSortBuilder sortBuilder = EROMSortBuilder.newBuilder(jrcReportDocument);
        sortBuilder.setFetchReportInfoContext(fetchReportInfoContext);
        // Group sort levels count from one: the group at list index 0 gets the sorts of level 1,
        // index 1 gets those of level 2, and so on.
        for (int level = 0; level < groups.size(); level++)
        {
            groups.get(level).setSorts(sortBuilder.buildGroupSortsOnSelectedLevel(level + 1));
        }
        dataDefinition.setSorts(sortBuilder.buildRecordSorts(true));

        dataDefinition.setRecordFilter(formulaFieldBuilder.buildRecordFilter());
        dataDefinition.setGroupFilter(formulaFieldBuilder.buildGroupFilter());
        for (ReportAlert reportAlert : jrcReportDocument.getReportDefinition().getReportAlerts())
        {
            Alert alert = new Alert();
            alert.setName(reportAlert.getName());
            alert.setEnabled(reportAlert.isActive());
            alert.setDefaultMessage(reportAlert.getDefaultMessage());
            // A missing condition formula yields a null condition rather than a
            // NullPointerException.
            alert.setConditionFormula(reportAlert.getAlertConditionFormula() == null ? null : reportAlert.getAlertConditionFormula().getText());
            dataDefinition.getAlerts().add(alert);
        }

        EROMSummaryFieldBuilder summaryFieldBuilder = EROMSummaryFieldBuilder.newBuilder(jrcReportDocument);
        summaryFieldBuilder.setFetchReportInfoContext(fetchReportInfoContext);
        for (FieldDefinition shown : jrcReportDocument.getReportDefinition().getFieldsInUseByCanvasSnapShot())
        {
            // A shown field is first looked up in the context; only a group or report summary that
            // the lookup does not find is built anew, and any other field that is not found is
            // left out.
            IField field = fetchReportInfoContext.fetchField(shown, false);
            if (field == null && isAreaPairSummary(shown))
            {
                field = summaryFieldBuilder.build((SummaryFieldDefinition) shown);
            }
            // The contains check keeps a field shown by several objects from being listed twice,
            // using the equality that the EROM field type defines.
            if (field != null && !dataDefinition.getResultFields().contains(field))
            {
                dataDefinition.getResultFields().add(field);
            }
        }
        return dataDefinition;
    }

    /**
     * A summary of a group or of the whole report; a cross-tab's summaries and placeholders are
     * the cross-tab's.
     */
    private static boolean isAreaPairSummary(FieldDefinition fieldDefinition)
    {
        // Both conditions must hold: for example, a summary tied to a cross-tab, or one with the
        // placeholder operation, gives false.
        return fieldDefinition instanceof SummaryFieldDefinition && ((SummaryFieldDefinition) fieldDefinition).getCrossTabObject() == null
            && ((SummaryFieldDefinition) fieldDefinition).getSummaryOperation() != SummaryOperation.placeHolderOperation;
    }
}
