package com.jalrolor.reports.commands;

import com.jalrolor.reports.core.ChangeKind;
import com.jalrolor.reports.core.Command;
import com.jalrolor.reports.core.InvalidRangeException;
import com.jalrolor.reports.core.ReportException;

import org.apache.log4j.Logger;

/**
 * DeleteRunningTotalCommand is a command that deletes a running total field.
 */
public class DeleteRunningTotalCommand extends ReportCommand2 {

  /**
   * commandName is the short name of this command.
   */
  private static String commandName = "DeleteRunningTotalCommand";
  private static Logger logger = Logger.getLogger("com.jalrolor.reports.F.FH");

  /**
   * create() creates an instance of the command and prepares it against the document.
   * @param document the document the command works on.
   * @param runningTotalFieldName is the name of the running total to delete.
   * @return the prepared command.
   * @throws InvalidRangeException if document or runningTotalFieldName are null.
   */
  public static Command create(ReportDocument2 document, String runningTotalFieldName) throws InvalidRangeException {
    // Creation is logged before the null check, so rejected arguments are logged too.
    if (logger.isEnabledFor(LOG_LEVEL)) {
      Object[] arguments = new Object[] {
        "runningTotalFieldName=" + runningTotalFieldName
      };
      CommandLogger.logCreate(logger, LOG_LEVEL, commandName,
                               null, true, document, arguments);
    }

    if (document == null || runningTotalFieldName == null) {
      throw new InvalidRangeException();
    }
    ReportCommand2 command = new DeleteRunningTotalCommand(document, runningTotalFieldName);

    // The command is prepared before it is returned, so callers get it ready to run.
    command.prepare();
    if (logger.isEnabledFor(LOG_LEVEL)) {
      CommandLogger.logCreate(logger, LOG_LEVEL, commandName, command, false, document, null);
    }

    return command;
  }
  
  /**
   * Constructor that creates the command and initializes it
   * @param document the document the command works on.
   * @param runningTotalFieldName is the name of the running total to delete.
   */
  private DeleteRunningTotalCommand(ReportDocument2 document, String runningTotalFieldName){
    super(document, commandName);
    fieldReference = FieldReference.fromName(runningTotalFieldName);
  }

  /**
   * Executes the command against the document.
   * @throws ReportException if the command cannot be performed.
   */
  @Override
  protected void execute() throws ReportException {
    if (logger.isEnabledFor(LOG_LEVEL)) {
      CommandLogger.logExecute(logger, LOG_LEVEL, commandName, this, true, getTargetDocument());
    }
    super.execute();

    // The change event and modified flag come after the base delete has succeeded. A thrown
    // ReportException skips both.
    getTargetDocument().fireChange(ChangeKind.RUNNING_TOTAL_DELETED, null);
    getTargetDocument().setModified(true);

    if (logger.isEnabledFor(LOG_LEVEL)) {
      CommandLogger.logExecute(logger, LOG_LEVEL, commandName, this, false, getTargetDocument());
    }
  }

  /**
   * Undo the execution
   * @throws ReportException if the command cannot be undone.
   */
  @Override
  protected void undo() throws ReportException {
    if (logger.isEnabledFor(LOG_LEVEL)) {
      CommandLogger.logUndo(logger, LOG_LEVEL, commandName, this, true, getTargetDocument());
    }
    super.undo();
    
    // Undo fires the restore event, not a second delete event.
    getTargetDocument().fireChange(ChangeKind.RUNNING_TOTAL_RESTORED, null);
    getTargetDocument().setModified(true);

    if (logger.isEnabledFor(LOG_LEVEL)) {
      CommandLogger.logUndo(logger, LOG_LEVEL, commandName, this,
                               false, getTargetDocument());
    }
  }

}
