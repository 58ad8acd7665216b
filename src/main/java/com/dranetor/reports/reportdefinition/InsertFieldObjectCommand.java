package com.dranetor.reports.reportdefinition;

import com.dranetor.reports.common.LogicalFont;
import com.dranetor.reports.common.TwipRect;
import java.awt.Color;

public class InsertFieldObjectCommand extends ReportCommand
{
    ReportObjectReference objectRef;

    public static ReportCommand CreateCommand(ReportDocument doc, FieldDefinition fieldDef, LogicalFont lf, Section detailSection, TwipRect bounds, boolean flag, Color color)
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
