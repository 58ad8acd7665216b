package com.jalrolor.reports.commands;

import java.util.List;

public class ChangeSortFieldsCommand
{
    public enum SortType2
    {
        DEFAULT,
        GROUP;
    }

    public static ReportCommand3 create(ReportDocument2 reportDocument2, List list, ChangeSortFieldsCommand.SortType2 sortType2)
    {
        return null;
    }

    public static ReportCommand3 create(ReportDocument4 report, List list, ChangeSortFieldsCommand.SortType2 sortType2)
    {
        return create(report.getDocument(), list, sortType2);
    }
}
