/*
 * Replaces the text of a report text object as a command. create validates the arguments and
 * builds the command, and apply writes the stored text into the target. When the logger is enabled
 * for the level, it records the inputs on entry and the result on exit around both steps.
 */
package com.jalrolor.reports.commands;

import com.jalrolor.reports.core.InvalidRangeException;
import com.jalrolor.reports.core.ReportCommand;
import com.jalrolor.reports.core.ReportException;

import org.apache.log4j.Logger;

public class SetTextCommand extends ChangeCommandBase
{
    private static String commandName = "SetTextCommand";
    /**
     * Set by the static block at the end of the class; class initialization runs it before create
     * can use it.
     */
    private static Logger logger;
    private String text;

    private SetTextCommand(ReportDocument2 rptDocument2, ReportDocument3 target, String text, boolean formulaUpdate)
    {
        super(rptDocument2, commandName, target, formulaUpdate);
        this.text = text;
    }

    public static ReportCommand create(ReportDocument2 rptDocument2, ReportDocument3 target, String text, boolean formulaUpdate) throws ReportException
    {
        ReportCommand res;
        // Entry is logged before validation, so calls that are then rejected still appear with
        // their arguments.
        if (logger.isEnabledFor(logLevel))
        {
            Object[] inputParameterList = new Object[]{"targetTextObject=" + target, "newText=" + CommandLogger.formatText(text)};
            CommandLogger.logEntry(logger, logLevel, commandName, null, true, rptDocument2, inputParameterList);
        }
        // Any null argument is rejected; an empty string is accepted.
        if (rptDocument2 == null || target == null || text == null)
        {
            throw new InvalidRangeException();
        }
        res = new SetTextCommand(rptDocument2, target, text, formulaUpdate);
        if (logger.isEnabledFor(logLevel))
        {
            CommandLogger.logEntry(logger, logLevel, commandName, res, false, rptDocument2, null);
        }
        return res;
    }

    @Override
    protected void apply() throws ReportException
    {
        if (logger.isEnabledFor(logLevel))
        {
            CommandLogger.logEntry(logger, logLevel, commandName, this, true, this.getReportDocument());
        }
        ((ReportDocument3)this.getTarget()).setText(this.text);
        if (logger.isEnabledFor(logLevel))
        {
            CommandLogger.logEntry(logger, logLevel, commandName, this, false, this.getReportDocument());
        }
    }

    static
    {
        logger = Logger.getLogger("com.jalrolor.reports.F.IF");
    }
}
