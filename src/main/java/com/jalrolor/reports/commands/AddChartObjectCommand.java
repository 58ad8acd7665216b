package com.jalrolor.reports.commands;

import com.jalrolor.reports.core.Command;
import com.jalrolor.reports.core.Rectangle2;

public class AddChartObjectCommand
{
    public static Command create(ReportDocument2 reportDocument2, AbstractSection abstractSection, Rectangle2 rectangle2, String text, ReportFormatInfo reportFormatInfo, ObjectState objectState)
    {
        return null;
    }
}
