/*
 * Sets the report's page margins and its auto-update-margins flag as one undoable step. create
 * checks the margins, captureState saves the document's current margins and flag, execute applies
 * the new pair, and undo puts the saved pair back.
 */
package com.jalrolor.reports.commands;

import com.jalrolor.reports.common.InvalidRangeException;
import com.jalrolor.reports.common.Insets2;
import com.jalrolor.reports.common.ReportCommand;
import com.jalrolor.reports.common.ReportSource;

import org.apache.log4j.Logger;

public class SetPageMarginCommand extends ReportCommand3
{

    private SetPageMarginCommand(ReportDocument2 reportDocument, Insets2 margins, boolean autoUpdate)
    {
        super(reportDocument, "SetPageMarginCommand");
        this.margins = margins;
        this.autoUpdate = autoUpdate;
    }

    @Override
    public boolean isUndoable()
    {
        return true;
    }

    public static ReportCommand create(ReportDocument2 reportDocument, Insets2 margins, boolean autoUpdate)
        throws InvalidRangeException
    {
        if (SetPageMarginCommand.logger.isEnabledFor(SetPageMarginCommand.debugLevel))
        {
            Object actualParams[] =
            {
                "margins_=" + (margins == null ? "null" : CommandLogger.quote(margins.toString())), "autoUpdate_=" + autoUpdate
            };
            CommandLogger.logCreate(SetPageMarginCommand.logger, SetPageMarginCommand.debugLevel, "SetPageMarginCommand", null, true, reportDocument, actualParams);
        }
        if (reportDocument == null || margins == null)
        {
            throw new InvalidRangeException();
        }
        // A negative side is rejected unless the whole insets equal Insets2.DEFAULT, which is let
        // through as given. Non-negative margins pass without that comparison; for example, left =
        // -1 throws unless the insets equal Insets2.DEFAULT.
        if (margins.getLeft() < 0 || margins.getRight() < 0 || margins.getTop() < 0 || margins.getBottom() < 0)
        {
            if (!Insets2.DEFAULT.equals(margins))
            {
                throw new InvalidRangeException();
            }
        }
        SetPageMarginCommand command = new SetPageMarginCommand(reportDocument, margins, autoUpdate);
        if (SetPageMarginCommand.logger.isEnabledFor(SetPageMarginCommand.debugLevel))
        {
            CommandLogger.logCreate(SetPageMarginCommand.logger, SetPageMarginCommand.debugLevel, "SetPageMarginCommand", command, false, reportDocument, null);
        }
        return command;
    }

    @Override
    protected void captureState()
        throws ReportSource
    {
        if (SetPageMarginCommand.logger.isEnabledFor(SetPageMarginCommand.debugLevel))
        {
            CommandLogger.logCapture(SetPageMarginCommand.logger, SetPageMarginCommand.debugLevel, "SetPageMarginCommand", this, true, this.getReport());
        }
        ReportDocument4 reportDocument = this.getDocument();
        // Saved before execute overwrites them, because undo restores exactly these values.
        this.savedMargins = reportDocument.getPageMargins();
        this.savedAutoUpdate = reportDocument.isAutoUpdateMargins();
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
        ReportDocument4 reportDocument = this.getDocument();
        // The new margins and flag are applied as given; the margins were checked in create.
        reportDocument.setPageMargins(margins);
        reportDocument.setAutoUpdateMargins(autoUpdate);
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
        ReportDocument4 reportDocument = this.getDocument();
        // Restores the pair captured in captureState.
        reportDocument.setPageMargins(savedMargins);
        reportDocument.setAutoUpdateMargins(savedAutoUpdate);
        if (SetPageMarginCommand.logger.isEnabledFor(SetPageMarginCommand.debugLevel))
        {
            CommandLogger.logUndo(SetPageMarginCommand.logger, SetPageMarginCommand.debugLevel, "SetPageMarginCommand", this, false, this.getReport());
        }
    }

    private static final String commandName = "SetPageMarginCommand";
    private static Logger logger = Logger.getLogger("com.jalrolor.reports.F.zA");
    /**
     * Margins to apply, checked in create.
     */
    private Insets2 margins;
    /**
     * Document margins before execute, used by undo.
     */
    private Insets2 savedMargins;
    /**
     * Auto-update flag to apply.
     */
    private boolean autoUpdate;
    /**
     * Auto-update flag before execute, used by undo.
     */
    private boolean savedAutoUpdate;

}
