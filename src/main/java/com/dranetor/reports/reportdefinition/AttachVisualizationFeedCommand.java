package com.dranetor.reports.reportdefinition;

import com.dranetor.reports.common.Command;

public class AttachVisualizationFeedCommand extends ReportCommand
{
    public static Command CreateForMeasureLinkedToColumnFieldValues(VisualizationObject visualizationObject, String text, String text2)
    {
        // TODO: behaviour
        return null;
    }
}
