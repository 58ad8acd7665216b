package com.dranetor.reports.reportdefinition;

import com.dranetor.reports.common.TwipPoint;
import com.dranetor.reports.common.TwipRect;
import com.dranetor.reports.common.enums.LineWidthType;
import com.priterio.sdk.enums.LineStyle;
import java.awt.Color;

public class InsertLineObjectCommand extends ReportCommand
{
    InsertLineObjectCommand(ReportDocument document, Object... arguments)
    {
        super(document, arguments);
    }

    public static InsertLineObjectCommand CreateCommand(ReportDocument doc, Section section, TwipRect fullLineBounds, Section section2, TwipPoint end, String text, LineStyle lineStyle, LineWidthType lineWidthType, Color color, boolean flag)
    {
        return new InsertLineObjectCommand(doc, doc, section, fullLineBounds, section2, end, text, lineStyle, lineWidthType, color, flag);
    }
}
