package com.dranetor.reports.reportdefinition;

import java.util.Set;

public class ChangeVisualizationPropertiesCommand extends ReportCommand
{
    public static ReportCommand CreateCommand(VisualizationObject in_vobj, Set propertySet)
    {
        // TODO: behaviour
        return null;
    }
}
