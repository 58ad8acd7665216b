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
        return new ChangeVisualizationGridPropertiesCommand(null, in_crtVisuObj, labelFieldDef, dimensionGrouping, text);
    }
}
