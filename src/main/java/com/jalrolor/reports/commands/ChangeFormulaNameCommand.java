package com.jalrolor.reports.commands;

import com.jalrolor.reports.common.ReportCommand;

import org.apache.log4j.Logger;

/**
 * Renames a formula field through NamedCommand, which is given the kind "Formula".
 */
public class ChangeFormulaNameCommand extends NamedCommand
{

    @Override
    final FormulaField3 findFormula(String s)
    {
        // Looks the formula up by name in the document's field manager.
        return this.getDocument().getFieldManager().findByName(s);
    }

    @Override
    final void renameFormula(FormulaField3 formulafield3, String s) throws ReportModificationException2
    {
        // The rename goes through the document, which receives the field as a FormatObject.
        this.getDocument().renameFormulaField((FormatObject)formulafield3, s);
    }

    private ChangeFormulaNameCommand(ReportDocument2 reportdocument2, String s, String s1)
    {
        super("Formula", reportdocument2, s, s1);
    }

    public static ReportCommand create(ReportDocument2 reportdocument2, String s, String s1) throws ReportModificationException2
    {
        if (ChangeFormulaNameCommand.logger.isEnabledFor(ChangeFormulaNameCommand.debugLevel))
        {
            Object aobj[] =
            {
                "oldName=" + s, "newName=" + s1
            };
            CommandLogger.logCreate(ChangeFormulaNameCommand.logger, ChangeFormulaNameCommand.debugLevel, ChangeFormulaNameCommand.commandName, null, true, reportdocument2, aobj);
        }
        ChangeFormulaNameCommand changeformulanamecommand = new ChangeFormulaNameCommand(reportdocument2, s, s1);
        // The command is validated before it is returned. validate runs once per create call.
        changeformulanamecommand.validate();
        if (ChangeFormulaNameCommand.logger.isEnabledFor(ChangeFormulaNameCommand.debugLevel))
        {
            CommandLogger.logCreate(ChangeFormulaNameCommand.logger, ChangeFormulaNameCommand.debugLevel, ChangeFormulaNameCommand.commandName, changeformulanamecommand, false, reportdocument2, null);
        }
        return changeformulanamecommand;
    }

    private static String commandName = "ChangeFormulaNameCommand";
    private static Logger logger = Logger.getLogger("com.jalrolor.reports.F.zC");

}
