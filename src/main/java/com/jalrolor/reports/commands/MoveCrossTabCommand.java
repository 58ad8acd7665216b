package com.jalrolor.reports.commands;

import com.jalrolor.reports.common.Point2;

public class MoveCrossTabCommand
{


    public static MoveObjectCommand create(ReportDocument2 document, CrossTabObject2 crossTab, AbstractSection section, Point2 position, boolean flag)
    {
        return null;
    }
}
