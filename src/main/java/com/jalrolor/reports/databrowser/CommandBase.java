package com.jalrolor.reports.databrowser;

import com.jalrolor.reports.commands.ReportDocument2;
import com.jalrolor.reports.core.DataBrowserCommand;

import org.apache.log4j.Level;

/**
 * The base of the data browser's commands: the document a command works on and its name.
 */
public class CommandBase implements DataBrowserCommand {
    /**
     * The level commands log their steps at.
     */
    protected static final Level debugLevel = Level.DEBUG;

    protected final ReportDocument2 document;
    private final String commandName;

    public CommandBase(ReportDocument2 reportDoc, String commandName) {
        this.document = reportDoc;
        this.commandName = commandName;
    }

    public String getCommandName() {
        return this.commandName;
    }

    protected void execute() throws com.jalrolor.reports.core.ReportSource {
    }

    public boolean isPersistent() {
        return false;
    }

    public boolean isCancellable() {
        return false;
    }
}
