package com.dranetor.reports.reportdefinition;

import java.util.Set;

public class ChangeVisualizationTypeCommand extends ReportCommand
{
    ChangeVisualizationTypeCommand(ReportDocument document, Object... arguments)
    {
        super(document, arguments);
    }

    public static ChangeVisualizationTypeCommand CreateCommand(ReportDocument requestDocument, VisualizationObject in_vobj, String graphicID, Set propertySet)
    {
        return new ChangeVisualizationTypeCommand(requestDocument, requestDocument, in_vobj, graphicID, propertySet);
    }
}
