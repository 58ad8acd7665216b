package com.dranetor.reports.reportdefinition;

public class LinkVisualizationToCrosstabObjectCommand extends ReportCommand
{
    LinkVisualizationToCrosstabObjectCommand(ReportDocument document, Object... arguments)
    {
        super(document, arguments);
    }

    public static LinkVisualizationToCrosstabObjectCommand CreateCommand(VisualizationObject visualizationObject, CrossTabObject crossTabObject, ValueGridOrientation orientation, boolean isWide, String fid1, String fid2)
    {
        return new LinkVisualizationToCrosstabObjectCommand(null, visualizationObject, crossTabObject, orientation, isWide, fid1, fid2);
    }
}
