/*
 * A command for deleting subreport links, with prepare, release, execute, undo and redo steps and
 * a static create factory.
 */
package com.jalrolor.reports.commands;

import java.util.ArrayList;

public class DeleteSubreportLinksCommand
{
    public void prepare()
    {
    }

    public void release()
    {
    }

    public void execute()
    {
    }

    public void undo()
    {
    }

    public void redo()
    {
    }

    public static DeleteSubreportLinksCommand create(ReportDocument4 reportDocument4, ArrayList arrayList, ReportDocument2 reportDocument2)
    {
        return null;
    }
}
