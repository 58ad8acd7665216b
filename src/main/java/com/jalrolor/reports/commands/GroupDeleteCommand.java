package com.jalrolor.reports.commands;

/**
 * Deletes the objects that belong to a group (its group name fields) with it.
 */
public class GroupDeleteCommand
{
    public static ReportCommand3 create(ReportDocument2 reportDocument2, ReportObjectList reportObjectList)
    {
        return DeleteObjectsCommand.create(reportDocument2, reportObjectList);
    }
}
