/*
 * Command that sets one colour on a whole text object and records an undo action for it. create
 * logs its inputs when debug is on, rejects a null report, text object or colour, and returns the
 * command without changing anything. The change happens only in registerParameter, which sets the
 * colour on the target, adds a TextColourUndo under the text-colour change key and marks the
 * report modified.
 */
package com.jalrolor.reports.commands;

import com.jalrolor.reports.commands.undo.TextColourUndo;
import com.jalrolor.reports.core.ChangeKeys;
import com.jalrolor.reports.core.Command;
import com.jalrolor.reports.core.InvalidRangeException;
import com.jalrolor.reports.core.ReportSource;

import java.awt.Color;

import org.apache.log4j.Logger;

public class ChangeTextColourCommand extends ChangeCommandBase
{
    private static String commandName;
    private static Logger logger;
    /**
     * The colour to apply. It is never null, because create rejects null before the constructor
     * runs.
     */
    private Color textColour;
    
    public static Command create(final ReportDocument2 report, final TextObject2 textObject, final Color color, final boolean flag) throws InvalidRangeException {
        if (ChangeTextColourCommand.logger.isEnabledFor(ChangeTextColourCommand.debugLevel)) {
            final Object[] details = { "textObject=" + textObject, "color=" + color };
            CommandLogger.log(ChangeTextColourCommand.logger, ChangeTextColourCommand.debugLevel, ChangeTextColourCommand.commandName, null, true, report, details);
        }
        // A null colour is an error here, so registerParameter never sets a null colour on the
        // target.
        if (report == null || textObject == null || color == null) {
            throw new InvalidRangeException();
        }
        final ChangeTextColourCommand command = new ChangeTextColourCommand(report, textObject, color, flag);
        if (ChangeTextColourCommand.logger.isEnabledFor(ChangeTextColourCommand.debugLevel)) {
            CommandLogger.log(ChangeTextColourCommand.logger, ChangeTextColourCommand.debugLevel, ChangeTextColourCommand.commandName, command, false, report, null);
        }
        return command;
    }
    
    private ChangeTextColourCommand(final ReportDocument2 report, final TextObject2 textObject, final Color textColour, final boolean flag) {
        super(report, ChangeTextColourCommand.commandName, textObject, flag);
        this.textColour = textColour;
    }
    
    @Override
    protected void registerParameter() throws ReportSource {
        if (ChangeTextColourCommand.logger.isEnabledFor(ChangeTextColourCommand.debugLevel)) {
            CommandLogger.log(ChangeTextColourCommand.logger, ChangeTextColourCommand.debugLevel, ChangeTextColourCommand.commandName, this, true, this.getReport());
        }
        final TextObject2 textObject = this.getTarget();
        textObject.setTextColour(this.textColour);
        // The undo entry is built from the target after the new colour is applied and is filed
        // under ChangeKeys.TEXT_COLOUR. The report is marked modified only after both steps have
        // returned.
        this.getReport().addChangeAction(ChangeKeys.TEXT_COLOUR, new TextColourUndo(textObject));
        this.getReport().setModified(true);
        if (ChangeTextColourCommand.logger.isEnabledFor(ChangeTextColourCommand.debugLevel)) {
            CommandLogger.log(ChangeTextColourCommand.logger, ChangeTextColourCommand.debugLevel, ChangeTextColourCommand.commandName, this, false, this.getReport());
        }
    }
    
    static {
        ChangeTextColourCommand.commandName = "ChangeTextColourCommand";
        ChangeTextColourCommand.logger = Logger.getLogger("com.jalrolor.reports.F.cE");
    }
}
