package com.dranetor.reports.reportdefinition;

import java.util.Set;

public class ChangeVisualizationPropertiesCommand extends ReportCommand
{
    ChangeVisualizationPropertiesCommand(ReportDocument document, Object... arguments)
    {
        super(document, arguments);
    }

    public static ChangeVisualizationPropertiesCommand CreateCommand(VisualizationObject in_vobj, Set propertySet)
    {
        return new ChangeVisualizationPropertiesCommand(null, in_vobj, propertySet);
    }
}
