/*
 * Renames a formula field. The two overrides plug formula lookup and formula renaming into
 * NamedCommand: lookup goes by name through the document's field manager, and renaming goes
 * through the document's own rename method. The constructor is private, so create is the only way
 * to get an instance, and create validates the command before returning it.
 */
package com.jalrolor.reports.commands;

import com.jalrolor.reports.common.ReportCommand;

import org.apache.log4j.Logger;

public class ChangeFormulaNameCommand extends NamedCommand
{

    @Override
    final FormulaField3 findFormula(String name)
    {
        return this.getDocument().getFieldManager().findByName(name);
    }

    @Override
    final void renameFormula(FormulaField3 formula, String newName) throws ReportModificationException2
    {
        // The cast to FormatObject is needed because the document's rename method takes that type
        // rather than FormulaField3.
        this.getDocument().renameFormulaField((FormatObject)formula, newName);
    }

    private ChangeFormulaNameCommand(ReportDocument2 reportDocument, String oldName, String newName)
    {
        // The kind string "Formula" and both names go to the base command unchanged.
        super("Formula", reportDocument, oldName, newName);
    }

    public static ReportCommand create(ReportDocument2 reportDocument, String oldName, String newName) throws ReportModificationException2
    {
        // The parameter array is built only when debug logging is enabled, so the string
        // concatenation costs nothing otherwise.
        if (ChangeFormulaNameCommand.logger.isEnabledFor(ChangeFormulaNameCommand.debugLevel))
        {
            Object actualParams[] =
            {
                "oldName=" + oldName, "newName=" + newName
            };
            CommandLogger.logCreate(ChangeFormulaNameCommand.logger, ChangeFormulaNameCommand.debugLevel, ChangeFormulaNameCommand.commandName, null, true, reportDocument, actualParams);
        }
        ChangeFormulaNameCommand command = new ChangeFormulaNameCommand(reportDocument, oldName, newName);
        // If validate throws, the exception leaves create before the command is returned, so no
        // unchecked command reaches the caller.
        command.validate();
        if (ChangeFormulaNameCommand.logger.isEnabledFor(ChangeFormulaNameCommand.debugLevel))
        {
            CommandLogger.logCreate(ChangeFormulaNameCommand.logger, ChangeFormulaNameCommand.debugLevel, ChangeFormulaNameCommand.commandName, command, false, reportDocument, null);
        }
        return command;
    }

    private static String commandName = "ChangeFormulaNameCommand";
    private static Logger logger = Logger.getLogger("com.jalrolor.reports.F.zC");

}
