/*
 * Changes the text, syntax and null treatment of a formula or custom function as an undoable
 * command. A factory method picks the command name, createCommand validates the arguments and
 * builds the command, and execute only confirms that the field can be looked up. doExecute
 * snapshots the field's current text, syntax and null treatment and then sets the new ones through
 * the formula controller. undo looks the field up again and writes the snapshot back.
 */
package com.jalrolor.reports.commands;

import com.jalrolor.reports.core.CommandException;
import com.jalrolor.reports.core.CommandResult;
import com.jalrolor.reports.core.InvalidRangeException;

import org.apache.log4j.Logger;

public class Subreport extends ReportCommand3
{
  /**
   * Default name; each factory method overwrites it before logging and construction, and the
   * constructor keeps the value current at that moment.
   */
  private static String commandName = "ChangeFormulaTextCommand";
  private static Logger logger = Logger.getLogger( "com.jalrolor.reports.F.vD" );

  /**
   *
   * Factory method for obtaining an instance of this class.  Provides a consistent
   * model for creating a new instance of this command.
   * @param report
   * @param formula
   * @param newText
   * @param newSyntax
   * @param newNullTreatment
   * @return The created command
   * @throws InvalidRangeException if any argument is null, if the field table
   *                               can't be found, or if the field can't be found.
   */
  public static synchronized CommandResult changeFormulaText( ReportDocument2 report, FormatObject formula, String newText,
    com.jalrolor.reports.formulas.FormulaDefinition.FormulaSyntax newSyntax, 
    com.jalrolor.reports.formulas.FormulaDefinition.NullTreatment newNullTreatment )
      throws InvalidRangeException
  {
    // commandName is static and shared by every instance, so each factory method sets it while
    // holding the class lock.
    commandName = formula.isFormula() ? "ChangeFormulaTextCommand" : "ChangeCustomFunctionTextCommand";

    // Logged once before creation with the arguments and once after with the created command;
    // newText is passed through formatText before logging.
    if( logger.isEnabledFor( LOG_LEVEL ) ) {
      Object[] vArgs = {"formula=" + formula, "newText=" + CommandLogger.formatText( newText ),
        "newSyntax=" + newSyntax, "newNullTreatment=" + newNullTreatment };
      CommandLogger.logCreation( logger, LOG_LEVEL, commandName, null, true, report, vArgs );
    }

    // For a FormatObject, isFormula returns true, so the command is created and logged as
    // ChangeFormulaTextCommand.
    CommandResult aCommand = createCommand( report, formula, newText, newSyntax, newNullTreatment );

    if( logger.isEnabledFor( LOG_LEVEL ) ) {
      CommandLogger.logCreation( logger, LOG_LEVEL, commandName, aCommand, false, report, null );
    }

    return( aCommand );
  }

  public static synchronized CommandResult changeCustomFunctionText( ReportDocument2 report, CustomFunction customFunction,
    String newText, com.jalrolor.reports.formulas.FormulaDefinition.FormulaSyntax newSyntax )
      throws InvalidRangeException
  {
    commandName = "ChangeCustomFunctionTextCommand";
    if( logger.isEnabledFor( LOG_LEVEL ) ) {
      Object[] vArgs = {"customFunction=" + customFunction, "newText=" + CommandLogger.formatText( newText ),
        "newSyntax=" + newSyntax };
      CommandLogger.logCreation( logger, LOG_LEVEL, commandName, null, true, report, vArgs );
    }

    // Custom functions take no null treatment argument, so DEFAULT is passed, which also satisfies
    // createCommand's non-null check.
    CommandResult aCommand = createCommand( report, customFunction, newText, newSyntax, com.jalrolor.reports.formulas.FormulaDefinition.NullTreatment.DEFAULT );

    if( logger.isEnabledFor( LOG_LEVEL ) ) {
      CommandLogger.logCreation( logger, LOG_LEVEL, commandName, aCommand, false, report, null );
    }

    return( aCommand );
  }

  private static CommandResult createCommand( ReportDocument2 report, FormulaBase formula, String newText,
    com.jalrolor.reports.formulas.FormulaDefinition.FormulaSyntax newSyntax, com.jalrolor.reports.formulas.FormulaDefinition.NullTreatment newNullTreatment )
      throws InvalidRangeException
  {
    // Any null argument is reported as InvalidRangeException before the field table is read.
    if( report == null || formula == null || newText == null || newSyntax == null || newNullTreatment == null ) {
      throw( new InvalidRangeException() );
    }

    // The field table comes from the formula itself; a formula without one cannot be changed.
    ReportObjectCodec fieldTable = formula.getFieldTable();
    if( fieldTable == null ) {
      throw( new InvalidRangeException() );
    }

    // The static commandName is passed as an argument, so this instance keeps the name its factory
    // chose even after a later factory call changes the static field.
    Subreport command = new Subreport( commandName, report, fieldTable, newText, newSyntax, newNullTreatment );
    // Throws InvalidRangeException if the field cannot be found, so in that case no command is
    // returned.
    command.execute();

    return (CommandResult) command;
  }

  // private constructor for this command
  private Subreport( String commandName, ReportDocument2 report, ReportObjectCodec fieldTable, String newText,
    com.jalrolor.reports.formulas.FormulaDefinition.FormulaSyntax newSyntax, com.jalrolor.reports.formulas.FormulaDefinition.NullTreatment newNullTreatment )
  {
    super( report, commandName );
    this.fieldTable = fieldTable;
    this.newText = newText;
    this.newSyntax = newSyntax;
    this.newNullTreatment = newNullTreatment;
  }

  /**
   * Checks that the field can be found in the field table.
   */
  public void execute()
    throws InvalidRangeException
  {
    // A ReportModificationException2 from the lookup is wrapped, so the factory methods only need
    // to declare InvalidRangeException.
    try { findField(); }
    catch( ReportModificationException2 e ) { throw new InvalidRangeException( e ); }
  }

  private FormulaBase findField()
      throws ReportModificationException2
  {
    // The id comes from the formula controller, not from the formula passed to the factory; a null
    // result means the table holds no field with that id.
    FormulaBase field = (FormulaBase) fieldTable.getFieldById( getFormulaController().getFieldId() );
    if( field == null ) {
      throw new ReportModificationException2( CommandMessages.getInstance(), "FailedToGetFieldFromFieldID" );
    }
    return( field );
  }

  @Override
  protected void doExecute()
    throws CommandException
  {
    if( logger.isEnabledFor( LOG_LEVEL ) ) {
      CommandLogger.logExecute( logger, LOG_LEVEL, commandName, this, true, getReportDocument() );
    }

    // find and cache old data
    FormulaBase field = findField();
    // The previous values must be read before setFormulaText overwrites them, because undo
    // restores exactly these three.
    savedText = field.getText();
    savedSyntax = field.getSyntax();
    savedNullTreatment = field.getNullTreatment();

    // set new data
    getFormulaController().setFormulaText( field, newText, newSyntax, newNullTreatment );

    if( logger.isEnabledFor( LOG_LEVEL ) ) {
      CommandLogger.logExecute( logger, LOG_LEVEL, commandName, this, false, getReportDocument() );
    }
  }

  @Override
  protected void undo()
    throws CommandException
  {
    if( logger.isEnabledFor( LOG_LEVEL ) ) {
      CommandLogger.logUndo( logger, LOG_LEVEL, commandName, this, true, getReportDocument() );
    }

    // refind and reset the previous values
    getFormulaController().setFormulaText(
      findField(), savedText, savedSyntax, savedNullTreatment
    );

    // clear out values
    savedText = null;
    savedSyntax = null;
    savedNullTreatment = null;

    if( logger.isEnabledFor( LOG_LEVEL ) ) {
      CommandLogger.logUndo( logger, LOG_LEVEL, commandName, this, false, getReportDocument() );
    }
  }

  /**
   * Undo is possible because doExecute stores the prior text, syntax and null treatment before
   * changing them.
   */
  @Override
  public boolean isUndoable()
  {
    return( true );
  }

  /**
   * Target values fixed at construction; doExecute writes them and undo leaves them unchanged.
   */
  private final ReportObjectCodec fieldTable;
  private final String newText;
  private final com.jalrolor.reports.formulas.FormulaDefinition.FormulaSyntax newSyntax;
  private final com.jalrolor.reports.formulas.FormulaDefinition.NullTreatment newNullTreatment;

  /**
   * Snapshot taken by doExecute and cleared to null by undo once it has been written back.
   */
  private String savedText = null;
  private com.jalrolor.reports.formulas.FormulaDefinition.FormulaSyntax savedSyntax = null;
  private com.jalrolor.reports.formulas.FormulaDefinition.NullTreatment savedNullTreatment = null;
}
