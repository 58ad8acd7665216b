package com.jalrolor.reports.commands;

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
}
