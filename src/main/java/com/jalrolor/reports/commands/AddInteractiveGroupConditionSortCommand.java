package com.jalrolor.reports.commands;

import com.jalrolor.reports.core.InvalidRangeException;
import com.jalrolor.reports.core.ReportCommand;
import com.jalrolor.reports.core.ReportException;

import org.apache.log4j.Logger;

/**
 * This command adds an interactive sort on a group condition for a report
 * object.
 */
public final class AddInteractiveGroupConditionSortCommand
    extends
    AbstractLoggedCommand
{

    private static String commandName = "AddInteractiveGroupConditionSortCommand";
    private static Logger logger = Logger
        .getLogger("com.jalrolor.reports.F.oA");

    private final int groupIndex;

    /**
     * Creates the command.
     *
     * @param rd the document session
     * @param rptObjectName the name of the report object
     * @param groupN Group Index, 0-indexed, must not be negative.
     * @return the new command
     * @throws InvalidRangeException if an argument is invalid
     */
    public static ReportCommand create(ReportDocument2 rd,
        String rptObjectName, int groupN) throws InvalidRangeException
    {

        // Arguments are logged before they are checked, so invalid calls appear in the log too.
        if (logger.isEnabledFor(LOG_LEVEL))
        {
            Object[] params = new Object[]
            { "rptObjectName=" + rptObjectName,
                "groupN=" + groupN };
            CommandLog.logCreate(logger, LOG_LEVEL,
                commandName, null, true, rd, params);
        }
        // The group index is 0-based, so only negative values are rejected.
        if (rd == null || rptObjectName == null || groupN < 0)
        {
            throw new InvalidRangeException();
        }

        AddInteractiveGroupConditionSortCommand command = new AddInteractiveGroupConditionSortCommand(
            rd, rptObjectName, groupN);
        if (logger.isEnabledFor(LOG_LEVEL))
        {
            CommandLog.logCreate(logger, LOG_LEVEL,
                commandName, command, false, rd, null);
        }
        return command;
    }

    private AddInteractiveGroupConditionSortCommand(ReportDocument2 rd,
        String rptObjectName, int groupN)
    {
        super(rd, commandName, logger, rptObjectName);
        this.groupIndex = groupN;
    }

    @Override
    protected void doExecute() throws ReportException
    {
        // Adds a sort for the object on the group chosen at creation.
        sortController.addSort(objectName, groupIndex);

    }

    @Override
    protected void doUndo() throws ReportException
    {
        // The sort is removed by object name alone. The group index plays no part in reverting.
        sortController.removeSort(objectName);
    }

}
