package com.jalrolor.reports.commands;

/**
 * A report command: the commands that do not reach the document through a command base of their
 * own take this one.
 */
public abstract class Command2 extends ReportCommand3
{
    protected Command2()
    {
    }

    public Command2(Object document, String name)
    {
        super(document, name);
    }
}
