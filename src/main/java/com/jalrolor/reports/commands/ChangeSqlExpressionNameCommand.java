package com.jalrolor.reports.commands;

import org.apache.log4j.Logger;

/**
 * Undoable command for renaming a SQL expression field
 */
public class ChangeSqlExpressionNameCommand extends NamedCommand
{
    private static String commandName = "ChangeSQLExpressionNameCommand";
    private static Logger logger = Logger.getLogger("com.jalrolor.reports.F.xH");

    /**
     * Factory method to create a ChangeSqlExpressionNameCommand.
     *
     * @param rd        The ReportDocument on which the operation takes place
     * @param fieldName The name of the field to be renamed
     * @param newName   The new name of the field
     * @exception ReportModificationException2 thrown when the rename is not valid.
     */
    public static ChangeSqlExpressionNameCommand create(ReportDocument2 rd, String fieldName, String newName)
        throws ReportModificationException2
    {
        // Report on whether we're going to do anything, if the level is right
        if (logger.isEnabledFor(LOG_LEVEL))
        {
            Object[] params = new Object[] {"oldName="+ fieldName, "newName="+newName};
            CommandLogger.logCreate(logger, LOG_LEVEL, commandName, null, true, rd, params);
        }

        ChangeSqlExpressionNameCommand renameCmd = new ChangeSqlExpressionNameCommand(rd, fieldName, newName);
        // The rename is verified before the command is returned, so an invalid rename throws
        // ReportModificationException2 here.
        renameCmd.verifyRename();

        if (logger.isEnabledFor(LOG_LEVEL))
        {
            CommandLogger.logCreate(logger, LOG_LEVEL, commandName, renameCmd, false, rd, null);
        }

        return renameCmd;
    }

    /**
     * Private constructor to create a ChangeSqlExpressionNameCommand
     * @param rd        The ReportDocument on which the operation takes place
     * @param fieldName The name of the field to be renamed
     * @param newName   The new name of the field
     */
    private ChangeSqlExpressionNameCommand(ReportDocument2 rd, String fieldName, String newName)
    {
        // "SQLExpression" is the field-kind label passed to NamedCommand.
        super("SQLExpression", rd, fieldName, newName);
    }

    @Override
    final FormulaField3 findField(String name)
    {
        // The field is looked up by name through the definition's field manager.
        return this.getDefinition().getFieldManager().lookupField(name);
    }

    @Override
    final void renameField(FormulaField3 field, String newName)
    {
        // The field passed in must be a SqlExpressionField, otherwise the cast throws.
        this.getDefinition().renameSqlExpression((SqlExpressionField)field, newName);
    }
}
