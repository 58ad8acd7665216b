package com.dranetor.reports.reportdefinition;

import com.dranetor.reports.common.enums.HierarchicalSummaryType;
import com.torvevia.reports.datainterface.SummaryOperation;

public class AddVisualizationSummaryCommand extends ReportCommand
{
    AddVisualizationSummaryCommand(ReportDocument document, Object... arguments)
    {
        super(document, arguments);
    }

    public static AddVisualizationSummaryCommand CreateCommand(VisualizationObject visualizationObject, SummaryFieldDefinition summaryFieldDefinition, String text)
    {
        return new AddVisualizationSummaryCommand(null, visualizationObject, summaryFieldDefinition, text);
    }

    public static AddVisualizationSummaryCommand CreateCommand(VisualizationObject in_crtVisuObj, FieldDefinition fieldDefinition, String feedDefId, boolean flag)
    {
        return new AddVisualizationSummaryCommand(null, in_crtVisuObj, fieldDefinition, feedDefId, flag);
    }

    /**
     * A summary of the field by the operation, which the report's field manager gives, for the
     * chart's grid.
     */
    public static AddVisualizationSummaryCommand CreateCommand(VisualizationObject visualizationObject, FieldDefinition summarizedField, SummaryOperation operation, FieldDefinition secondSummarizedField, int operationParameter, HierarchicalSummaryType hierarchicalSummaryType, int secondPercentGroupIndex, boolean percentageSummary, boolean flag, String feedDefId)
    {
        FieldManagerBase fieldManager = (FieldManagerBase) visualizationObject.getReportDefinition().getFieldManager();
        SummaryFieldDefinition summary = fieldManager.getSummaryField(operation, percentageSummary, operationParameter, summarizedField, secondSummarizedField, null, null, hierarchicalSummaryType, secondPercentGroupIndex);
        return new AddVisualizationSummaryCommand(null, visualizationObject, summary, feedDefId, flag);
    }

    /**
     * The chart's grid shows the summary after those it has; a field that is no summary is shown
     * as it is, for each record, with no operation.
     */
    protected void apply()
    {
        VisualizationObject chart = (VisualizationObject) this.arguments.get(0);
        FieldDefinition field = (FieldDefinition) this.arguments.get(1);
        if (!(field instanceof SummaryFieldDefinition))
        {
            FieldManagerBase fieldManager = (FieldManagerBase) chart.getReportDefinition().getFieldManager();
            field = fieldManager.getSummaryField(SummaryOperation.noOperation, false, 0, field, null, null, null, HierarchicalSummaryType.none, 0);
        }
        chart.getGridDefinition().summaryFieldList.add((SummaryFieldDefinition) field);
        // A detail grid keeps, for each summary, whether it is evaluated once for each group.
        if (chart.getGridDefinition() instanceof DetailValueGridDefinition)
        {
            ((DetailValueGridDefinition) chart.getGridDefinition()).evaluateOncePerGroupFlags.add(this.arguments.size() > 3 && Boolean.TRUE.equals(this.arguments.get(3)));
        }
    }
}
