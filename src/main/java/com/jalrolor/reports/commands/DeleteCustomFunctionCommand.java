package com.jalrolor.reports.commands;

import com.jalrolor.reports.core.ReportCommand;
import com.jalrolor.reports.core.ReportException;
import com.jalrolor.reports.core.debug.Assertions;

import org.apache.log4j.Logger;

/**
 * This command removes a custom function from the formula store.
 */
public class DeleteCustomFunctionCommand extends Command2
{
    private static String commandName = "DeleteCustomFunctionCommand";
    private static Logger logger = Logger.getLogger("com.jalrolor.reports.F.oC");

    private final String name;
    private CustomFunction field;

    /**
     * Static method to contruct the command.
     *
     * @param rd The document session.
     * @param name The name of the function to remove.
     * @return the new command, or null if an argument is null.
     */
    public static ReportCommand create(DocumentSession rd, String name)
    {
        if (logger.isEnabledFor(LOG_LEVEL))
        {
            Object[] params = new Object[]
            { "name=" + name };
            CommandLog.logCreate(logger, LOG_LEVEL, commandName, null,
                true, rd, params);
        }

        // Validate values.
        if (rd == null || name == null)
        {
            // Null arguments give a null command instead of an exception, so callers must check
            // the result.
            return null;
        }

        // Create the command.
        DeleteCustomFunctionCommand command
            = new DeleteCustomFunctionCommand(rd, name);

        if (logger.isEnabledFor(LOG_LEVEL))
        {
            CommandLog.logCreate(logger, LOG_LEVEL, commandName, command, false,
                rd, null);
        }

        return command;
    }

    /**
     * The constructor private because we want to supply state using the static create(...).
     *
     * @param rd The document session.
     * @param name The name of the function to remove.
     */
    private DeleteCustomFunctionCommand(DocumentSession rd, String name)
    {
        super(rd, commandName);
        this.name = name;
    }

    /**
     * Removes the custom function.
     */
    @Override
    protected void execute() throws ReportException
    {
        if (logger.isEnabledFor(LOG_LEVEL))
        {
            CommandLog.logExecute(logger, LOG_LEVEL, commandName, this, true,
                getSession());
        }

        // Remove the function, keeping it so it can be restored on undo.
        field = getFormulaStore().removeCustomFunction(name);

        // The named function must have existed. If it did not, field stays null and undo throws.
        Assertions.check(field != null);

        if (logger.isEnabledFor(LOG_LEVEL))
        {
            CommandLog.logExecute(logger, LOG_LEVEL, commandName, this, false,
                getSession());
        }
    }

    /**
     * Tells whether the execution of this command can be undone.
     */
    @Override
    public boolean canUndo()
    {
        return true;
    }

    /**
     * Undoes the execution of the command by adding the removed custom
     * function back to the formula store.
     */
    @Override
    protected void undo() throws ReportException
    {
        if (logger.isEnabledFor(LOG_LEVEL))
        {
            CommandLog.logUndo(logger, LOG_LEVEL,
                commandName, this, true, getSession());
        }

        // Restore the removed function.
        if (field != null)
        {
           // The function is added again with its old syntax and return type, and copyFrom then
           // restores the rest of its state.
           getFormulaStore().addCustomFunction(name, field.getSyntax(),
               field.getReturnType()).copyFrom(field);
           // Cleared after the restore, so a second undo without a new execute throws.
           field = null;
        }
        else
        {
            // Reached when execute removed nothing, or when undo already ran.
            throw new ReportModificationException2(Messages.getBundle(),
               "CantUndoDueToPerformFailure");
        }

        if (logger.isEnabledFor(LOG_LEVEL))
        {
            CommandLog.logUndo(logger, LOG_LEVEL,
                commandName, this, false, getSession());
        }
    }
}
