package com.jalrolor.reports.commands;

import com.jalrolor.reports.core.Rectangle2;

import com.jalrolor.reports.objects.ReportChartObject;

public class ChartObjectFactory
{
    public static ReportChartObject create(ReportDocument2 reportDocument2, Section2 section2, Rectangle2 rectangle2, String text, ReportFormatInfo reportFormatInfo, ObjectState objectState)
    {
        return null;
    }
}
