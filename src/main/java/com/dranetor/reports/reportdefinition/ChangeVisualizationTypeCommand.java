package com.dranetor.reports.reportdefinition;

import java.util.Set;

public class ChangeVisualizationTypeCommand extends ReportCommand
{
    public static ReportCommand CreateCommand(ReportDocument requestDocument, VisualizationObject in_vobj, String graphicID, Set propertySet)
    {
        // TODO: behaviour
        return null;
    }
}
