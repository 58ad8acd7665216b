package com.jalrolor.reports.commands;

import com.jalrolor.reports.common.InvalidRangeException;
import org.apache.log4j.Logger;

/**
 * This command replaces the report options; it can be undone.
 */
public class SetReportOptionsCommand2 extends Command2
{
    private static final String COMMAND_NAME = "SetReportOptionsCommand";
    /**
     * The logger is looked up by this fixed name rather than by the class, so this command's
     * output appears under that name.
     */
    private static Logger LOG = Logger.getLogger("com.jalrolor.reports.F.eE");
    private ReportOptions savedOptions;
    private ReportOptions newOptions;

    /**
     * Factory method for creating commands.
     *
     * @param document
     *            the document.
     * @param newOptions
     *            the new setting for options.
     * @return the new command.
     * @exception InvalidRangeException if the document or the options are <code>null</code>
     */
    public static Command2 create(ReportDocument2 document, ReportOptions newOptions)
        throws InvalidRangeException
    {
        // This is logged before the null check, so a rejected call is still logged. The argument
        // array is built only when the level is enabled.
        if (LOG.isEnabledFor(COMMAND_LOG_LEVEL))
        {
            Object[] args = {"newOptions=" + newOptions };
            CommandLogger.logCreate(LOG, COMMAND_LOG_LEVEL, COMMAND_NAME, null, true, document, args);
        }

        if((null == document) || (null == newOptions))
        {
            throw new InvalidRangeException();
        }

        SetReportOptionsCommand2 command = new SetReportOptionsCommand2(document,newOptions);

        if (LOG.isEnabledFor(COMMAND_LOG_LEVEL))
        {
            // The second call carries the created command and false, marking the end of creation.
            CommandLogger.logCreate(LOG, COMMAND_LOG_LEVEL, COMMAND_NAME, command, false, document, null);
        }

        return command;
    }

     /**
     * ctor
     * @param document
     *            the document whose options are set
     * @param options
     *            the new options; a copy is kept
     */
    private SetReportOptionsCommand2(ReportDocument2 document, ReportOptions options)
    {
        super(document, COMMAND_NAME);
        newOptions = new ReportOptions(options);
    }

    /**
     * Always undoable.
     *
     * @return  Always true.
     */
    @Override
    public boolean isUndoable()
    {
        return true;
    }

    /**
     * Saves the current options for undo.
     */
    @Override
    protected void execute() throws com.jalrolor.reports.common.ReportSource
    {
        if (LOG.isEnabledFor(COMMAND_LOG_LEVEL)) CommandLogger.logExecute(LOG, COMMAND_LOG_LEVEL, COMMAND_NAME, this, true, getDocument());
        // This only records the current options and changes nothing; the new options are applied
        // in redo. undo relies on this having run, since savedOptions is null until then.
        savedOptions = getDocument().getReportDefinition().getOptions();
        if (LOG.isEnabledFor(COMMAND_LOG_LEVEL)) CommandLogger.logExecute(LOG, COMMAND_LOG_LEVEL, COMMAND_NAME, this, false, getDocument());
    }


    /**
     * Applies the new options.
     */
    @Override
    protected void redo() throws com.jalrolor.reports.common.ReportSource
    {
        if (LOG.isEnabledFor(COMMAND_LOG_LEVEL)) CommandLogger.logRedo(LOG, COMMAND_LOG_LEVEL, COMMAND_NAME, this, true, getDocument());
        getDocument().getReportDefinition().setOptions(newOptions);
        if (LOG.isEnabledFor(COMMAND_LOG_LEVEL)) CommandLogger.logRedo(LOG, COMMAND_LOG_LEVEL, COMMAND_NAME, this, false, getDocument());
    }


    /**
     * Restores the saved options.
     */
    @Override
    protected void undo() throws com.jalrolor.reports.common.ReportSource
    {
        if (LOG.isEnabledFor(COMMAND_LOG_LEVEL)) CommandLogger.logUndo(LOG, COMMAND_LOG_LEVEL, COMMAND_NAME, this, true, getDocument());
        getDocument().getReportDefinition().setOptions(savedOptions);
        if (LOG.isEnabledFor(COMMAND_LOG_LEVEL)) CommandLogger.logUndo(LOG, COMMAND_LOG_LEVEL, COMMAND_NAME, this, false, getDocument());
    }
}
