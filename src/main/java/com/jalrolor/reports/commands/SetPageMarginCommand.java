package com.jalrolor.reports.commands;

import com.jalrolor.reports.common.InvalidRangeException;
import com.jalrolor.reports.common.Insets2;
import com.jalrolor.reports.common.ReportCommand;
import com.jalrolor.reports.common.ReportSource;

import org.apache.log4j.Logger;

/**
 * Sets the page margins and the auto-update-margins flag together. Undo restores both values saved
 * in captureState.
 */
public class SetPageMarginCommand extends ReportCommand3
{

    private SetPageMarginCommand(ReportDocument2 reportdocument2, Insets2 insets2, boolean flag)
    {
        super(reportdocument2, "SetPageMarginCommand");
        this.margins = insets2;
        this.autoUpdate = flag;
    }

    @Override
    public boolean isUndoable()
    {
        return true;
    }

    public static ReportCommand create(ReportDocument2 reportdocument2, Insets2 insets2, boolean flag)
        throws InvalidRangeException
    {
        // Logging runs before validation, so rejected requests are logged too.
        if (SetPageMarginCommand.logger.isEnabledFor(SetPageMarginCommand.debugLevel))
        {
            Object aobj[] =
            {
                "margins_=" + (insets2 == null ? "null" : CommandLogger.quote(insets2.toString())), "autoUpdate_=" + flag
            };
            CommandLogger.logCreate(SetPageMarginCommand.logger, SetPageMarginCommand.debugLevel, "SetPageMarginCommand", null, true, reportdocument2, aobj);
        }
        if (reportdocument2 == null || insets2 == null)
        {
            throw new InvalidRangeException();
        }
        // A negative side is rejected unless the whole insets value equals Insets2.DEFAULT.
        // Non-negative insets always pass.
        if (insets2.getLeft() < 0 || insets2.getRight() < 0 || insets2.getTop() < 0 || insets2.getBottom() < 0)
        {
            if (!Insets2.DEFAULT.equals(insets2))
            {
                throw new InvalidRangeException();
            }
        }
        SetPageMarginCommand setpagemargincommand = new SetPageMarginCommand(reportdocument2, insets2, flag);
        if (SetPageMarginCommand.logger.isEnabledFor(SetPageMarginCommand.debugLevel))
        {
            CommandLogger.logCreate(SetPageMarginCommand.logger, SetPageMarginCommand.debugLevel, "SetPageMarginCommand", setpagemargincommand, false, reportdocument2, null);
        }
        return setpagemargincommand;
    }

    @Override
    protected void captureState()
        throws ReportSource
    {
        if (SetPageMarginCommand.logger.isEnabledFor(SetPageMarginCommand.debugLevel))
        {
            CommandLogger.logCapture(SetPageMarginCommand.logger, SetPageMarginCommand.debugLevel, "SetPageMarginCommand", this, true, this.getReport());
        }
        ReportDocument4 reportdocument4 = this.getDocument();
        // Both values are read before execute changes them. undo depends on this.
        this.savedMargins = reportdocument4.getPageMargins();
        this.savedAutoUpdate = reportdocument4.isAutoUpdateMargins();
        if (SetPageMarginCommand.logger.isEnabledFor(SetPageMarginCommand.debugLevel))
        {
            CommandLogger.logCapture(SetPageMarginCommand.logger, SetPageMarginCommand.debugLevel, "SetPageMarginCommand", this, false, this.getReport());
        }
    }

    @Override
    protected void execute()
        throws ReportSource
    {
        if (SetPageMarginCommand.logger.isEnabledFor(SetPageMarginCommand.debugLevel))
        {
            CommandLogger.logExecute(SetPageMarginCommand.logger, SetPageMarginCommand.debugLevel, "SetPageMarginCommand", this, true, this.getReport());
        }
        ReportDocument4 reportdocument4 = this.getDocument();
        // Margins are set before the flag, and undo uses the same order.
        reportdocument4.setPageMargins(margins);
        reportdocument4.setAutoUpdateMargins(autoUpdate);
        if (SetPageMarginCommand.logger.isEnabledFor(SetPageMarginCommand.debugLevel))
        {
            CommandLogger.logExecute(SetPageMarginCommand.logger, SetPageMarginCommand.debugLevel, "SetPageMarginCommand", this, false, this.getReport());
        }
    }

    @Override
    protected void undo()
        throws ReportSource
    {
        if (SetPageMarginCommand.logger.isEnabledFor(SetPageMarginCommand.debugLevel))
        {
            CommandLogger.logUndo(SetPageMarginCommand.logger, SetPageMarginCommand.debugLevel, "SetPageMarginCommand", this, true, this.getReport());
        }
        ReportDocument4 reportdocument4 = this.getDocument();
        reportdocument4.setPageMargins(savedMargins);
        reportdocument4.setAutoUpdateMargins(savedAutoUpdate);
        if (SetPageMarginCommand.logger.isEnabledFor(SetPageMarginCommand.debugLevel))
        {
            CommandLogger.logUndo(SetPageMarginCommand.logger, SetPageMarginCommand.debugLevel, "SetPageMarginCommand", this, false, this.getReport());
        }
    }

    private static final String commandName = "SetPageMarginCommand";
    private static Logger logger = Logger.getLogger("com.jalrolor.reports.F.zA");
    private Insets2 margins;
    private Insets2 savedMargins;
    private boolean autoUpdate;
    private boolean savedAutoUpdate;

}
