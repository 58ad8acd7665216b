package com.dranetor.reports.reportdefinition;

import com.dranetor.reports.reportdefinition.ValueGridDefinition.GridDimensionGroupingType;

public class ChangeVisualizationGridPropertiesCommand extends ReportCommand
{
    public static ReportCommand CreateCommand(VisualizationObject in_crtVisuObj, FieldDefinition labelFieldDef, GridDimensionGroupingType dimensionGrouping, String text)
    {
        // TODO: behaviour
        return null;
    }
}
