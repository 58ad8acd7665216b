package com.jalrolor.reports.commands;

public class GroupDeleteCommand
{
    public static ReportCommand3 create(ReportDocument2 reportDocument2, ReportObjectList reportObjectList)
    {
        return null;
    }
}
