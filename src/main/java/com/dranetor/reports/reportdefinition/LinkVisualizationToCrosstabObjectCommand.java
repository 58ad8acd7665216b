package com.dranetor.reports.reportdefinition;

public class LinkVisualizationToCrosstabObjectCommand extends ReportCommand
{
    public static ReportCommand CreateCommand(VisualizationObject visualizationObject, CrossTabObject crossTabObject, ValueGridOrientation orientation, boolean isWide, String fid1, String fid2)
    {
        // TODO: behaviour
        return null;
    }
}
