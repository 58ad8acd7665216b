/*
 * Sets how a chart's value grid groups its values, and keeps the grouping type, the flags derived
 * from it and the matching subtype fields in agreement. The arguments are held by position: chart,
 * label field, grouping, text.
 */
package com.dranetor.reports.reportdefinition;

import com.dranetor.reports.reportdefinition.ValueGridDefinition.GridDimensionGroupingType;

public class ChangeVisualizationGridPropertiesCommand extends ReportCommand
{
    ChangeVisualizationGridPropertiesCommand(ReportDocument document, Object... arguments)
    {
        super(document, arguments);
    }

    public static ChangeVisualizationGridPropertiesCommand CreateCommand(VisualizationObject in_crtVisuObj, FieldDefinition labelFieldDef, GridDimensionGroupingType dimensionGrouping, String text)
    {
        // The command is created with a null document; the arguments sit at index 0 for the chart,
        // 1 for the label field, 2 for the grouping and 3 for the text.
        return new ChangeVisualizationGridPropertiesCommand(null, in_crtVisuObj, labelFieldDef, dimensionGrouping, text);
    }

    /**
     * The chart's grid takes the grouping of its values: for all records in one cell, for each
     * record labelled by the field, or on change of its groups' condition fields.
     */
    protected void apply()
    {
        ValueGridDefinition grid = ((VisualizationObject) this.arguments.get(0)).getGridDefinition();
        GridDimensionGroupingType grouping = (GridDimensionGroupingType) this.arguments.get(2);
        grid.dimensionGroupingType = grouping;
        // Both flags are false for any grouping other than FOR_ALL_RECORDS and FOR_EACH_RECORD,
        // and at most one of them can be true.
        grid.forAllRecords = grouping == GridDimensionGroupingType.FOR_ALL_RECORDS;
        grid.forEachRecord = grouping == GridDimensionGroupingType.FOR_EACH_RECORD;
        if (grid instanceof StandardValueGridDefinition)
        {
            ((StandardValueGridDefinition) grid).calculateValueForAllRecords = grid.forAllRecords;
        }
        // The subtypes hold their own copies of the flags, so these are updated here to keep them
        // in step with the base grid; only a detail grid takes the label field.
        if (grid instanceof DetailValueGridDefinition)
        {
            ((DetailValueGridDefinition) grid).calculateValueOnChangeOfRecord = grid.forEachRecord;
            ((DetailValueGridDefinition) grid).forEachRecordField = (FieldDefinition) this.arguments.get(1);
        }
    }
}
