package com.dranetor.reports.reportdefinition;

import java.util.Map;

public class ChangeVisualizationLabelAliasMapCommand extends ReportCommand
{
    public static ReportCommand CreateCommand(ReportDocument requestDocument, VisualizationObject in_crtChartObj, Map labelAliasMap)
    {
        // TODO: behaviour
        return null;
    }
}
