/*
 * Base class for undoable report commands. The final execute and undo methods run a subclass hook
 * and then set the target document's modified flag. When the logger is enabled for LOG_LEVEL, they
 * also log before and after the hook. If a hook throws, the flag is not set and the closing log
 * call is skipped.
 */
package com.jalrolor.reports.commands;

import com.jalrolor.reports.core.ReportException;

import org.apache.log4j.Logger;

public abstract class AbstractLoggedCommand extends ReportCommand3
{
    final String objectName;
    final CommandSource sortController;
    private final Logger logger;

    AbstractLoggedCommand(ReportDocument2 d, String label, Logger l, String label2)
    {
        super(d, label);
        this.logger = l;
        this.objectName = label2;
        // The command source comes from getOwner(), so the superclass constructor must already
        // have set the owner.
        this.sortController = getOwner().getCommandSource();
    }

    protected abstract void doExecute() throws ReportException;

    /**
     * The document whose modified flag the command sets.
     */
    @Override
    public ReportDocument2 getTarget()
    {
        return getTargetDocument();
    }

    @Override
    protected final void execute() throws ReportException
    {
        if (this.logger.isEnabledFor(LOG_LEVEL))
        {
            CommandLogger.logExecute(this.logger, LOG_LEVEL, getName(), this, true, getTarget());
        }
        doExecute();
        getTarget().setModified(true);
        if (this.logger.isEnabledFor(LOG_LEVEL))
        {
            CommandLogger.logExecute(this.logger, LOG_LEVEL, getName(), this, false, getTarget());
        }
    }

    protected abstract void doUndo() throws ReportException;

    @Override
    protected final void undo() throws ReportException
    {
        if (this.logger.isEnabledFor(LOG_LEVEL))
        {
            CommandLogger.logUndo(this.logger, LOG_LEVEL, getName(), this, true, getTarget());
        }
        doUndo();
        // Undoing also sets the modified flag to true; neither path ever clears it.
        getTarget().setModified(true);
        if (this.logger.isEnabledFor(LOG_LEVEL))
        {
            CommandLogger.logUndo(this.logger, LOG_LEVEL, getName(), this, false, getTarget());
        }
    }

    @Override
    public boolean isUndoable()
    {
        return true;
    }
}
