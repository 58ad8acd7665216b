package com.jalrolor.reports.commands;

import com.jalrolor.reports.common.Point2;

public class MoveFieldObjectCommand
{
    public static MoveObjectCommand create(ReportDocument2 reportDocument2, FieldObject4 fieldObject4, AbstractSection abstractSection, Point2 point2)
    {
        return null;
    }
}
