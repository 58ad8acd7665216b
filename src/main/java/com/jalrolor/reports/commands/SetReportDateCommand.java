/*
 * Undoable command that changes the report document's report date and its date-lock flag. create
 * checks the arguments and builds the command. saveState records the document's current date and
 * lock, execute applies the new pair, and undo puts back the recorded pair. undo therefore depends
 * on saveState having run earlier on the same command. When the command log level is enabled, each
 * step logs once before and once after its work.
 */
package com.jalrolor.reports.commands;

import com.dranetor.reports.common.value.DateTimeValue;
import com.jalrolor.reports.core.CommandResult;
import com.jalrolor.reports.core.InvalidRangeException;
import com.jalrolor.reports.core.ReportSource;

import org.apache.log4j.Logger;

/**
 * Update the report system date.
 */
public class SetReportDateCommand extends ReportCommand3
{

    /**
     * Used as the command name in every log call and passed to the base constructor.
     */
    private static final String COMMAND_NAME = "SetReportDateCommand";

    private static Logger LOG = Logger.getLogger("com.jalrolor.reports.F.MB");

    private DateTimeValue newReportDate;
    /**
     * Filled by saveState, so it stays null and false until then.
     */
    private DateTimeValue savedReportDate;
    private boolean lockDateTime;
    private boolean savedLockDateTime;


    /**
     * Constructor that specifies the new value of the system date.
     *
     * @param reportDoc the report that this command belongs to
     * @param newReportDate_ the new value the system date to be set w/ this
     *                           command
     * @param lockDateTime_ set the system datetime to be locked if true, false
     *                           otherwise.
     */
    private SetReportDateCommand(ReportDocument2 reportDoc, DateTimeValue newReportDate_, boolean lockDateTime_)
    {
        super(reportDoc, COMMAND_NAME);

        newReportDate = newReportDate_;
        lockDateTime = lockDateTime_;
    }


    /** Create a SetReportDateCommand object */
    public static CommandResult create(ReportDocument2 reportDoc, DateTimeValue newReportDate_, boolean lockDateTime_) throws InvalidRangeException
    {
        // Parameters are logged before validation, so a rejected call still appears in the log.
        if( LOG.isEnabledFor(COMMAND_LOG) )
        {
            Object params[] = new Object[]
            {
                "newReportDateTime_=" + (newReportDate_ == null ? "null" : CommandLogger.formatValue(newReportDate_.toString()) ),
                "lockDateTime_=" + lockDateTime_
            };
            CommandLogger.logCreate( LOG, COMMAND_LOG, COMMAND_NAME, null, true, reportDoc, params );
        }

        // A null document or date is rejected; the lock flag has no invalid value.
        if(reportDoc == null || newReportDate_ == null)
        {
            throw new InvalidRangeException();
        }

        SetReportDateCommand command = new SetReportDateCommand(reportDoc, newReportDate_, lockDateTime_);

        if( LOG.isEnabledFor(COMMAND_LOG) )
        {
            CommandLogger.logCreate( LOG, COMMAND_LOG, COMMAND_NAME, command, false, reportDoc, null );
        }

        return command;
    }

    @Override
    protected void saveState() throws ReportSource
    {
        if( LOG.isEnabledFor(COMMAND_LOG) )
        {
            CommandLogger.logSaveState( LOG, COMMAND_LOG, COMMAND_NAME, this, true, getReportDocument() );
        }

        // Read before execute changes the document, so undo can return to this exact state.
        savedReportDate = getReportDocument().getReportDate();

        savedLockDateTime = getReportDocument().isDateTimeLocked();

        if( LOG.isEnabledFor(COMMAND_LOG) )
        {
            CommandLogger.logSaveState( LOG, COMMAND_LOG, COMMAND_NAME, this, false, getReportDocument() );
        }
    }


    @Override
    protected void execute() throws ReportSource
    {
        if( LOG.isEnabledFor(COMMAND_LOG) )
        {
            CommandLogger.logExecute( LOG, COMMAND_LOG, COMMAND_NAME, this, true, getReportDocument() );
        }

        getReportDocument().setReportDate( newReportDate, lockDateTime);

        if( LOG.isEnabledFor(COMMAND_LOG) )
        {
            CommandLogger.logExecute( LOG, COMMAND_LOG, COMMAND_NAME, this, false, getReportDocument() );
        }

    }

    /**
     * Set system datetime command is undoable.
     * @return true
     */
    @Override
    public boolean isUndoable()
    {
        return true;
    }

    /**
     * Restores the saved system datetime.
     */
    @Override
    protected void undo() throws ReportSource
    {
        if( LOG.isEnabledFor(COMMAND_LOG) )
        {
            CommandLogger.logUndo( LOG, COMMAND_LOG, COMMAND_NAME, this, true, getReportDocument() );
        }

        // Restores the date and the lock together, so undoing also reverts a lock change.
        getReportDocument().setReportDate( savedReportDate , savedLockDateTime);

        if( LOG.isEnabledFor(COMMAND_LOG) )
        {
            CommandLogger.logUndo( LOG, COMMAND_LOG, COMMAND_NAME, this, false, getReportDocument() );
        }
    }


}
