package com.dranetor.reports.reportdefinition;

import java.util.Map;

public class ChangeVisualizationLabelAliasMapCommand extends ReportCommand
{
    ChangeVisualizationLabelAliasMapCommand(ReportDocument document, Object... arguments)
    {
        super(document, arguments);
    }

    public static ChangeVisualizationLabelAliasMapCommand CreateCommand(ReportDocument requestDocument, VisualizationObject in_crtChartObj, Map labelAliasMap)
    {
        return new ChangeVisualizationLabelAliasMapCommand(requestDocument, requestDocument, in_crtChartObj, labelAliasMap);
    }
}
