package com.dranetor.reports.reportdefinition;

import com.dranetor.reports.common.TwipRect;
import com.priterio.sdk.enums.AlignmentType;

public class InsertFieldHeadingCommand extends ReportCommand
{
    ReportObjectReference objectRef;

    public static ReportCommand CreateCommand(ReportDocument doc, Section section, String name, TwipRect bounds, String headerText, AlignmentType alignment, String text)
    {
        // TODO: behaviour
        return null;
    }

    public ReportObject getObject(ReportObjectReference reportObjectReference)
    {
        // TODO: behaviour
        return null;
    }
}
