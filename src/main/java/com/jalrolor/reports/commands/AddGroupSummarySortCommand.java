package com.jalrolor.reports.commands;

import com.jalrolor.reports.core.CommandException;
import com.jalrolor.reports.core.CommandResult;
import com.jalrolor.reports.core.InvalidRangeException;

import org.apache.log4j.Logger;

/**
 * This class implements a command for adding a group summary sort.
 *
 */

public final class AddGroupSummarySortCommand extends GroupConditionCommandBase
{

  private static String commandName = "AddInteractiveGroupSummarySortCommand";
  private static Logger logger = Logger.getLogger( "com.jalrolor.reports.F.vF" );

  /**
   * Factory method for adding a group summary sort to the rpt
   * @param report The rpt to add the group summary sort onto
   * @param rptObjectName The name of the report object
   * @param groupSummarySortIndex The index of the group summary sort
   * @throws InvalidRangeException if report or rptObjectName is null or the
                                   index is negative
   */
  public static CommandResult addGroupSummarySort( ReportDocument2 report, String rptObjectName,
    int groupSummarySortIndex )
    throws InvalidRangeException
  {
    if( logger.isEnabledFor( LOG_LEVEL ) ) {
      Object[] vArgs = {"rptObjectName=" + rptObjectName, "groupSummarySortIndex=" + groupSummarySortIndex };
      CommandLogger.logCreation( logger, LOG_LEVEL, commandName, null, true, report, vArgs );
    }
    // Checked after the creation log, so rejected calls are still logged. Index 0 is allowed.
    if( (report == null) || (rptObjectName == null) || (groupSummarySortIndex < 0) ) {
      throw( new InvalidRangeException() );
    }
    // Unlike the box and formula-text factories, this returns the command without executing it.
    AddGroupSummarySortCommand aCommand = new AddGroupSummarySortCommand( report, rptObjectName, groupSummarySortIndex );

    if( logger.isEnabledFor( LOG_LEVEL ) ) {
      CommandLogger.logCreation( logger, LOG_LEVEL, commandName, aCommand, false, report, null );
    }

    return( aCommand );
  }

  private AddGroupSummarySortCommand( ReportDocument2 report, String rptObjectName, int groupSummarySortIndex )
  {
    super( report, commandName, logger, rptObjectName );
    this.groupSummarySortIndex = groupSummarySortIndex;
  }

  @Override
  protected void doApply()
      throws CommandException
  {
    sortManager.addGroupSummarySort( reportObject, groupSummarySortIndex );
  }

  /**
   * Revert removes the group summary sort from the report object and does not use the index.
   */
  @Override
  protected void doRevert()
      throws CommandException
  {
    // remove a group sort
    sortManager.removeGroupSummarySort( reportObject );
  }

  private final int groupSummarySortIndex;
}
