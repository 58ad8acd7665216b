package com.jalrolor.reports.commands;

import com.jalrolor.reports.core.CommandResult;
import com.jalrolor.reports.core.InvalidRangeException;
import com.jalrolor.reports.core.ReportDocument;
import com.jalrolor.reports.core.ReportSource;

import org.apache.log4j.Logger;

/**
 * Command that creates a new subreport document with a given name.
 */
public class NewSubreportCommand extends Command2
{
  private static String commandName="NewSubreportDocumentCommand";
  private static Logger LOG=Logger.getLogger("com.jalrolor.reports.F.SC");

  private String subreportName;
  private ReportDocument subreportDocument;

  /**
   * A factory method for creating the command.
   *
   * @param theReport
   * @param subreportName
   * @return CommandResult
   * @throws InvalidRangeException
   */
  public static CommandResult create(ReportDocument2 theReport, String subreportName) throws InvalidRangeException
  {
    // The debug check avoids calling the logger at all when debug output is off. The same guard
    // surrounds every log call below.
    if (LOG.isEnabledFor(DEBUG_LEVEL))
    {
      CommandLogger.logCreate(LOG,DEBUG_LEVEL,commandName,null,true,theReport,null);
    }

    // detect missing parameter
    if(theReport==null || !theReport.isMainReport())
    {
      // Subreports can only be added to the main report, so a subreport passed as theReport is
      // rejected the same way as null.
      throw new InvalidRangeException();
    }
    // check for no Subreport Name
    if(subreportName==null || subreportName.length()==0)
    {
      // An empty name is rejected the same as a null one.
      throw new InvalidRangeException();
    }

    // detect duplicate names.
    if(theReport.findSubreport(subreportName)!=null)
    {
      // Names must be unique within the main report. A name that findSubreport already finds is
      // refused.
      throw new InvalidRangeException();
    }

    NewSubreportCommand result = new NewSubreportCommand(theReport,subreportName);
    result.validate();
    if (LOG.isEnabledFor(DEBUG_LEVEL))
    {
      CommandLogger.logCreate(LOG,DEBUG_LEVEL,commandName,result,false,theReport,null);
    }


    return result;
  }

  /**
   * Hidden constructor
   * @param theReport the ReportDocument
   * @param subreportName the name of the subreport to create
   */
  private NewSubreportCommand(ReportDocument2 theReport, String subreportName)
  {
    super(theReport,commandName);
    this.subreportName = subreportName;
  }

  /**
   * All checking is done when the command is created.
   * @throws InvalidRangeException
   */
  public void validate() throws InvalidRangeException
  {}

  /**
   * Executes the NewSubreportCommand
   * @throws ReportSource
   */
  @Override
  public void execute() throws ReportSource
  {
    if (LOG.isEnabledFor(DEBUG_LEVEL))
    {
      CommandLogger.logExecute(LOG,DEBUG_LEVEL,commandName,this,true,getDocument());
    }
    // The created document is kept so that undo removes exactly this subreport. The name is set
    // only after creation, so createSubreport never sees it.
    subreportDocument = getDocument().createSubreport();
    ((ReportDocument2) subreportDocument).setName(subreportName);
    if (LOG.isEnabledFor(DEBUG_LEVEL))
    {
      CommandLogger.logExecute(LOG,DEBUG_LEVEL,commandName,this,false,getDocument());
    }
  }

  /**
   * Declared method we are overriding
   * @return true
   */
  @Override
  public boolean isUndoable()
  {
    return true;
  }

  /**
   * Declared method we are overriding
   * Clean up the created subreport
   * @throws ReportSource
   */
  @Override
  public void undo() throws ReportSource
  {
    if (LOG.isEnabledFor(DEBUG_LEVEL))
    {
      CommandLogger.logUndo(LOG,DEBUG_LEVEL,commandName,this,true,getDocument());
    }
    getDocument().removeSubreport(subreportDocument);
    // Clearing the reference makes getSubreportDocument return null after undo, as it does before
    // the first execute.
    subreportDocument=null;
    if (LOG.isEnabledFor(DEBUG_LEVEL))
    {
      CommandLogger.logUndo(LOG,DEBUG_LEVEL,commandName,this,false,getDocument());
    }
  }

  /**
   *
   * @return ReportDocument of the subreport we created.
   */
  public ReportDocument getSubreportDocument()
  {
    return subreportDocument;
  }
}
