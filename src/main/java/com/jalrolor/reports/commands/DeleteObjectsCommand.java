package com.jalrolor.reports.commands;

public class DeleteObjectsCommand
{
    public static ReportCommand3 create(ReportDocument2 reportDocument2, ObjectCollection objectCollection)
    {
        return null;
    }

    public static ReportCommand3 create(ReportDocument4 report, ObjectCollection objectCollection)
    {
        return create(report.getDocument(), objectCollection);
    }
}
