package com.jalrolor.reports.commands;

import com.jalrolor.reports.common.Point2;

public class MoveChartAreaCommand
{


    public static MoveObjectCommand create(ReportDocument2 document, ChartAreaPart chartAreaPart, AbstractSection section, Point2 position)
    {
        return null;
    }
}
