/*
 * Builds an undoable command that replaces the text of a SQL expression field in a report
 * document. create checks its inputs, keeps the field's codec instead of the field, and runs
 * execute, which only confirms the codec still decodes. apply and revert each decode the field
 * again through the data definition's field manager. apply must run before revert, because apply
 * records the old text that revert writes back.
 */
package com.jalrolor.reports.commands;

import com.jalrolor.reports.common.InvalidRangeException;
import com.jalrolor.reports.common.ReportSource;
import org.apache.log4j.Logger;

public class ChangeSqlExpressionTextCommand extends Command2
{
    private static String COMMAND_NAME = "ChangeSQLExpressionTextCommand";
    private static Logger LOG = Logger.getLogger( "com.jalrolor.reports.F.wB" );
    /**
     * Each use decodes this anew against the data definition's field manager.
     */
    private final ReportObjectCodec fieldTable;
    /**
     * Null until apply captures the field's text; revert writes it back and then clears it again.
     */
    private String originalText;
    private final String newText;

    public static ChangeSqlExpressionTextCommand create( ReportDocument2 reportDoc, SqlExpressionField o, String text )
        throws InvalidRangeException
    {
        if( LOG.isEnabledFor( DEBUG_LEVEL ) )
        {
            Object args[] = { "SQLExpression =" + o, "newText=" + CommandLogger.formatText( text ) };
            CommandLogger.logCreate( LOG, DEBUG_LEVEL, COMMAND_NAME, null, true, reportDoc, args );
        }
        // The checks run after the entry log, so a null document or field is still logged; text
        // itself is not checked and is passed on as given.
        if( reportDoc == null || o == null )
            throw new InvalidRangeException();
        ReportObjectCodec fieldTable = o.getCodec();
        if( fieldTable == null )
            throw new InvalidRangeException();
        // execute runs right after construction, so create throws InvalidRangeException and
        // returns no command when the codec no longer decodes to a field.
        ChangeSqlExpressionTextCommand commandObj = new ChangeSqlExpressionTextCommand( reportDoc, fieldTable, text );
        commandObj.execute();
        if( LOG.isEnabledFor( DEBUG_LEVEL ) )
        {
            CommandLogger.logCreate( LOG, DEBUG_LEVEL, COMMAND_NAME, commandObj, false, reportDoc, null );
        }
        return commandObj;
    }

    private ChangeSqlExpressionTextCommand( ReportDocument2 reportDoc, ReportObjectCodec fieldTable, String text )
    {
        super( reportDoc, COMMAND_NAME );
        this.fieldTable = fieldTable;
        newText = text;
        originalText = null;
    }

    // Only checks that the SQL expression field can still be resolved.
    public void execute()
        throws InvalidRangeException
    {
        try
        {
            lookupField();
        }
        catch( ReportModificationException2 deex )
        {
            throw new InvalidRangeException( deex );
        }
    }

    private SqlExpressionField lookupField()
        throws ReportModificationException2
    {
        // The cast expects a SqlExpressionField; any other decoded object raises
        // ClassCastException.
        SqlExpressionField field = (SqlExpressionField)fieldTable.decode( getDataDefinition().getFieldManager() );
        if( field == null )
            throw new ReportModificationException2( ResourceMessages.getBundle(), "FailedToGetFieldFromFieldID" );
        return field;
    }

    @Override
    protected void apply()
        throws ReportSource
    {
        if( LOG.isEnabledFor( DEBUG_LEVEL ) )
        {
            CommandLogger.logExecute( LOG, DEBUG_LEVEL, COMMAND_NAME, this, true, getReportDocument() );
        }
        SqlExpressionField field = lookupField();
        // Read before the new text is set; reading it afterwards would make revert restore the new
        // text.
        originalText = field.getText();
        getDataDefinition().setSqlExpressionText( field, newText );
        if( LOG.isEnabledFor( DEBUG_LEVEL ) )
        {
            CommandLogger.logExecute( LOG, DEBUG_LEVEL, COMMAND_NAME, this, false, getReportDocument() );
        }
    }

    @Override
    public boolean isUndoable()
    {
        return true;
    }

    @Override
    protected void revert()
        throws ReportSource
    {
        if( LOG.isEnabledFor( DEBUG_LEVEL ) )
        {
            CommandLogger.logUndo( LOG, DEBUG_LEVEL, COMMAND_NAME, this, true, getReportDocument() );
        }
        getDataDefinition().setSqlExpressionText( lookupField(), originalText );
        originalText = null;
        if( LOG.isEnabledFor( DEBUG_LEVEL ) )
        {
            CommandLogger.logUndo( LOG, DEBUG_LEVEL, COMMAND_NAME, this, false, getReportDocument() );
        }
    }
}
