/*
 * Base for named commands on one report document. It keeps the commands it ran on the document's
 * objects and undoes them from newest to oldest. execute does nothing at this level. The class
 * implements the command, result and undo interfaces of both the core and common packages.
 */
package com.jalrolor.reports.commands;

import com.jalrolor.reports.core.ReportSource;
import org.apache.log4j.Level;

import java.util.ArrayList;
import java.util.List;

public abstract class FormatCommand implements com.jalrolor.reports.core.Command, com.jalrolor.reports.core.ReportCommand, com.jalrolor.reports.core.UndoableCommand, com.jalrolor.reports.core.CommandResult, com.jalrolor.reports.core.DataBrowserCommand, com.jalrolor.reports.common.ReportCommand, com.jalrolor.reports.common.UndoableCommand, com.jalrolor.reports.common.CommandResult
{
    /**
     * Taken from ReportCommand3 so both kinds of command log at the same level.
     */
    public static final Level DEBUG_LEVEL = ReportCommand3.DEBUG_LEVEL;

    private final ReportDocument2 reportDocument2;
    private final String text;

    public FormatCommand(ReportDocument2 reportDocument2, String text)
    {
        this.reportDocument2 = reportDocument2;
        this.text = text;
    }

    /**
     * The document whose objects the command formats.
     */
    public ReportDocument2 getReport()
    {
        return this.reportDocument2;
    }

    public String getName()
    {
        return this.text;
    }

    protected void execute() throws ReportSource
    {
    }

    /**
     * Kept in the order they ran; any ReportCommand may be added, but undo reverts only the
     * ReportCommand3 entries.
     */
    private final List subCommands = new ArrayList();

    /**
     * A command the format command ran on one of its objects; undo reverts them, last first.
     */
    protected void addSubCommand(com.jalrolor.reports.core.ReportCommand command)
    {
        this.subCommands.add(command);
    }

    protected void undo() throws ReportSource
    {
        // Going from the last entry to the first undoes later changes before the earlier ones they
        // may build on; with nothing recorded, the loop does nothing.
        for (int i = this.subCommands.size() - 1; i >= 0; i--)
        {
            Object command = this.subCommands.get(i);
            // Entries that are not ReportCommand3 are passed over without any undo.
            if (command instanceof ReportCommand3)
            {
                ((ReportCommand3) command).runUndo();
            }
        }
    }
}
