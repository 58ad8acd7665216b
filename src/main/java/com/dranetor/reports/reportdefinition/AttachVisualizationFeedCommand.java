package com.dranetor.reports.reportdefinition;

import com.dranetor.reports.common.Command;

public class AttachVisualizationFeedCommand extends ReportCommand
{
    AttachVisualizationFeedCommand(ReportDocument document, Object... arguments)
    {
        super(document, arguments);
    }

    public static Command CreateForMeasureLinkedToColumnFieldValues(VisualizationObject visualizationObject, String text, String text2)
    {
        return new AttachVisualizationFeedCommand(null, visualizationObject, text, text2);
    }
}
