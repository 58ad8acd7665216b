package com.jalrolor.reports.commands;

public class DeleteObjectsCommand
{
    public static ReportCommand3 create(ReportDocument2 reportDocument2, ObjectCollection objectCollection)
    {
        return null;
    }
}
