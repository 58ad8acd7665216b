/*
 * Builds and runs an undoable command that adds a named alert to a report document's definition.
 * The static factory checks the name before any command exists. A name already found in the
 * definition, or an empty name, raises InvalidRangeException. Execute adds the alert with the
 * stored settings, and undo removes it by the same name.
 */
package com.jalrolor.reports.commands;

import com.jalrolor.reports.core.InvalidRangeException;
import com.jalrolor.reports.core.ReportCommand;
import com.jalrolor.reports.core.ReportSource;

public class AddReportAlertCommand extends Command2
{

  String alertName;
  boolean alertEnabled;
  String alertMessage;
  FormulaInfo2 alertCondition;
  FormulaInfo2 alertRecipients;

  public static ReportCommand 
  createAddAlertCommand( ReportDocument2 reportOwner,
			String alertName, boolean alertEnabled, 
			String alertMessage,
			FormulaInfo2 alertCondition,
			FormulaInfo2 alertRecipients ) 
    throws InvalidRangeException

  {
    // The duplicate check runs first, so an empty name that already exists reports
    // AlertExistsOnCreate rather than AlertNameInvalid.
    if (reportOwner.getReportDefinition().findAlert(alertName) != null)
      throw new InvalidRangeException(ResourceMessages.getInstance(),"AlertExistsOnCreate");

    if( alertName.length() == 0 ) 
      throw new InvalidRangeException(ResourceMessages.getInstance(), "AlertNameInvalid", alertName);

    return new AddReportAlertCommand( reportOwner, alertName, alertEnabled, alertMessage, alertCondition, alertRecipients );    
  }


  /**
   * Private, so every instance comes through the validating factory.
   */
  private AddReportAlertCommand( ReportDocument2 reportOwner,
			String alertName, boolean alertEnabled,
			String alertMessage,
			FormulaInfo2 alertCondition,
			FormulaInfo2 alertRecipients )
  {
    super( reportOwner, "AddReportAlertCommand" );

    this.alertName = alertName;
    this.alertEnabled = alertEnabled;
    this.alertMessage = alertMessage;
    this.alertCondition = alertCondition;
    this.alertRecipients = alertRecipients;
  }
  
  
  @Override
  public void execute() 
    throws ReportSource
  {
    getReportDocument().getReportDefinition().addAlert( alertName, alertEnabled, alertMessage, alertCondition, alertRecipients );    
  }

  @Override
  public boolean canUndo() 
  { 
    return true; 
  }
  
  @Override
  public void undo() 
    throws ReportSource
  {
    // The alert is found by name alone; the factory's duplicate check means no other alert held
    // this name when the command was created.
    getReportDocument().getReportDefinition().removeAlert( alertName );    
  }
}
