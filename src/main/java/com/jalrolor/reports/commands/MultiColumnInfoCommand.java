package com.jalrolor.reports.commands;

import com.jalrolor.reports.core.util.Assertions;
import com.jalrolor.reports.core.InvalidRangeException;
import com.jalrolor.reports.core.ReportException;
import com.jalrolor.reports.enums.Rank;

import org.apache.log4j.Logger;

/**
 * A command to change the current column layout
 * 
 * 
 */
public class MultiColumnInfoCommand extends ReportCommand3 {

  
  /*
   * The command name
   */
  private static String commandName = "SetMultiColumnInfoCommand";

  /*
   *  Log any information to this logger
   */
  private static Logger logger=Logger.getLogger("com.jalrolor.reports.F.LF");
    
  /*
   * the new column info
   */
  private MultiColumnInfo2 multiColumnInfo;

  /**
   * Column info in place before this command, captured in prepare for undo.
   */
  private MultiColumnInfo2 previousColumnInfo;
  
  /*
   * Switches the report to design mode when prepared in mode 0
   */
  private ReportCommand3 subCommand;

  /**
   *  Create a new MultiColumnInfo command
   *
   * @param rd
   * @param _multiColumnInfo new MultiColumn definition to be applied.
   * @throws InvalidRangeException
   */
  public static MultiColumnInfoCommand create(ReportDocument2 rd, MultiColumnInfo2 _multiColumnInfo)
  throws InvalidRangeException
  {
    if (logger.isEnabledFor(logLevel))
		{
	    Object[] args = { "MultiColumnInfo=" + _multiColumnInfo};
	    CommandLogger.logEvent(logger, logLevel, commandName, null, true, rd,args);
		}
    MultiColumnInfoCommand c = null;
    // Both the document and the new column info are required.
    if (rd != null && _multiColumnInfo != null)
    {
    	c = new MultiColumnInfoCommand(rd, _multiColumnInfo);
    }
    else
    {
      // Fails the assertion where assertions are active, otherwise throws.
      Assertions.check(false);
      throw new InvalidRangeException();
    }
  	
		if (logger.isEnabledFor(logLevel))
		{
	    CommandLogger.logEvent(logger, logLevel, commandName, c, false, rd, null);
		}
		
    return c;
  }
  
  /**
   *  Create a new MultiColumnInfo command
   *
   * @param rd
   * @param mci      new MultiColumn definition to be applied.
   */
  MultiColumnInfoCommand(ReportDocument2 rd,  MultiColumnInfo2 mci)
  {
    super(rd, commandName);
    this.multiColumnInfo = mci;
  }

  /**
   * Saves the current column info and, in mode 0, prepares the subcommand
   * that switches the report to design mode.
   */
  @Override
  protected void prepare() throws ReportException
  {
    if (logger.isEnabledFor(logLevel))
    {
       CommandLogger.logPrepareEvent(logger, logLevel, commandName, 
        this, true, getReportDocument());
    }
    Rank reportKind = null;
    ReportDocument4 sd = getReportDefinition();
    // Captured here rather than in execute, so undo depends on prepare having run.
    previousColumnInfo = sd.getMultiColumnInfo();
    
    switch (sd.getOptions().getMode())
      {
        // In mode 0 the report must first switch to design, done by a subcommand prepared now and
        // executed with this one.
        case 0:
          reportKind = Rank.DESIGN;
          subCommand = 
          ChangeReportKindCommand.create(getTargetDocument() , reportKind);
          subCommand.prepare();
          break;
        // Modes 1 and 2 need no switch, so subCommand stays null.
        case 1:
        case 2:
          break;
        // Other modes only trip the assertion; preparing then continues without a subcommand.
        default:
          Assertions.check(false,"Not handled");
          break;
      }
    
    if (logger.isEnabledFor(logLevel))
    {
       CommandLogger.logPrepareEvent(logger, logLevel, commandName, 
        this, false, getReportDocument());
    }
  }
  
  @Override
  protected void execute() throws ReportException
  {
    if (logger.isEnabledFor(logLevel))
		{
      CommandLogger.logEvent(logger, logLevel, commandName, 
         this, true, getReportDocument());
		}

    if (null != subCommand)
    {
        // The kind change comes before the new column info is set.
        subCommand.execute();
    }
    ReportDocument4 sd = getReportDefinition();
    sd.setMultiColumnInfo(multiColumnInfo);
    
    if (logger.isEnabledFor(logLevel))
		{
      CommandLogger.logEvent(logger, logLevel, commandName, 
         this, false, getReportDocument());
		}
  }
  /**
   * undo
   * @throws ReportException
   */
  @Override
  protected void undo() throws ReportException
  {
    if (logger.isEnabledFor(logLevel))
    {
      CommandLogger.logUndoEvent(logger, logLevel, commandName, 
       this, true, getReportDocument());
    }
    ReportDocument4 sd = getReportDefinition();
    // Undo runs in reverse: column info is restored first, then the kind change is undone.
    sd.setMultiColumnInfo(previousColumnInfo);
    if (null != subCommand)
    {
        subCommand.undo();;
    }
    if (logger.isEnabledFor(logLevel))
    {
      CommandLogger.logUndoEvent(logger, logLevel, commandName, 
       this, false, getReportDocument());
    }
  }
}
