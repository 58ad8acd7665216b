package com.jalrolor.reports.commands;

import com.jalrolor.reports.core.InvalidRangeException;
import com.jalrolor.reports.core.ReportSource;
import com.jalrolor.reports.core.UndoableCommand;
import com.jalrolor.reports.core.common.Assertions;

import org.apache.log4j.Logger;

/**
 * Undoable command to delete a specific subreport from a report document.
 */
public class DeleteSubreportCommand2 extends Command2
{
    /**
     * Wraps a single ObjectCommand that deletes the object holding the subreport. execute, redo,
     * undo and finish each forward to that command.
     */
    private static String commandName = "DeleteSubreportCommand";
    private static Logger logger = Logger.getLogger("com.jalrolor.reports.F.xB");

    /** Our sub-command instance */
    ObjectCommand deleteCommand = null;


    /**
     * Creates a command that deletes the object holding the given subreport.
     *
     * @param eqrMain The main ReportDocument
     * @param eqrSubreport The subreport itself
     * @param adjustObjectsAfter Whether to shift objects after the deleted objects towards the top.
     * @return A command.
     * @throws InvalidRangeException is thrown if either report document is null.
     */
    public static UndoableCommand create(ReportDocument2 eqrMain, ReportDocument2 eqrSubreport, boolean adjustObjectsAfter)
        throws InvalidRangeException
    {
        // Report on whether we're going to do anything, if the level is right
        if (logger.isEnabledFor(LOG_LEVEL))
        {
            Object[] params = new Object[] {
                "subreportDoc="+ eqrSubreport,
                "adjustObjectsAfter="+ adjustObjectsAfter
                };
            CommandLogger.logCreate(logger, LOG_LEVEL, commandName, null, true, eqrMain, params);
        }

        // Validate parameters
        Assertions.check(eqrMain != null && eqrSubreport != null);
        // Assertions.check reports the null, and this throw still rejects it when the check does
        // not stop execution.
        if (eqrMain == null || eqrSubreport == null) throw new InvalidRangeException();
        UndoableCommand sharedCmd = new DeleteSubreportCommand2(eqrMain, eqrSubreport, adjustObjectsAfter);

        // Report the fact
        if (logger.isEnabledFor(LOG_LEVEL))
            CommandLogger.logCreate(logger, LOG_LEVEL, commandName, sharedCmd, false, eqrMain, null);

        // Return the result
        return sharedCmd;
    }

    /*
     * Constructor for use by the factory method
     */
    private DeleteSubreportCommand2(ReportDocument2 eqrMain, ReportDocument2 eqrSubreport, boolean adjustObjectsAfter)
        throws InvalidRangeException
    {
        // The subreport's object is looked up here, once. The subreport must already be placed in
        // the main report when the command is built.
        super(eqrMain,commandName);
        ReportDocument4 mainDoc = getDefinition();
        Assertions.check(mainDoc != null);

        // Now find our corresponding reference
        deleteCommand = (ObjectCommand) ObjectCommand.createAdjusting(eqrMain, mainDoc.findSubreportObject(eqrSubreport), adjustObjectsAfter);
    }

    /**
     * Redo the delete of this subreport.
     *
     * @throws ReportSource if the sub-command fails
     */
    @Override
    protected void redo() throws ReportSource
    {
        // Each phase logs with true before forwarding and false after it, so an unmatched true
        // entry marks a sub-command that threw.
        if (logger.isEnabledFor(LOG_LEVEL))
            CommandLogger.logRedo(logger, LOG_LEVEL, commandName, this, true, getDocument());

        // redo delete of subreport object
        deleteCommand.redo();

        if (logger.isEnabledFor(LOG_LEVEL))
            CommandLogger.logRedo(logger, LOG_LEVEL, commandName, this, false, getDocument());
    }

    /**
     * @see Command2#isReversible for further information.
     */
    @Override
    public boolean isReversible()
    {
        return true;
    }

    /**
     * Delete the subreport
     *
     * @throws ReportSource if the sub-command fails
     */
    @Override
    protected void execute() throws ReportSource
    {
        if (logger.isEnabledFor(LOG_LEVEL))
            CommandLogger.logExecute(logger, LOG_LEVEL, commandName, this, true, getDocument());

        // delete the subreport object
        deleteCommand.execute();

        if (logger.isEnabledFor(LOG_LEVEL))
            CommandLogger.logExecute(logger, LOG_LEVEL, commandName, this, false, getDocument());
    }

    /**
     * Undo the deletion of this subreport.
     *
     * @throws ReportSource if the sub-command fails
     */
    @Override
    protected void undo() throws ReportSource
    {
        if (logger.isEnabledFor(LOG_LEVEL))
            CommandLogger.logUndo(logger, LOG_LEVEL, commandName, this, true, getDocument());

        // undo the subreport object
        deleteCommand.undo();

        if (logger.isEnabledFor(LOG_LEVEL))
            CommandLogger.logUndo(logger, LOG_LEVEL, commandName, this, false, getDocument());
    }

    /**
     * Finish up this subreport delete.
     *
     * @throws ReportSource if the sub-command fails
     */
    @Override
    protected void finish() throws ReportSource
    {
        if (logger.isEnabledFor(LOG_LEVEL))
            CommandLogger.logFinish(logger, LOG_LEVEL, commandName, this, true, getDocument());

        // finish is forwarded as well, so the sub-command completes exactly when this command
        // does.
        deleteCommand.finish();

        if (logger.isEnabledFor(LOG_LEVEL))
            CommandLogger.logFinish(logger, LOG_LEVEL, commandName, this, false, getDocument());
    }

}
