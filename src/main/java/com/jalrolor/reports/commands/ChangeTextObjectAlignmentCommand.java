/*
 * Builds an undoable command that sets a text object's alignment. The static create method logs
 * the request, rejects null arguments and returns a new instance. The constructor hands the text
 * object and the push flag to ChangeCommandBase, which later supplies the object again through
 * getTargetObject. execute casts that target back to a text object and applies the stored
 * alignment, with log entries before and after when the logger's level allows.
 */
package com.jalrolor.reports.commands;

import com.jalrolor.reports.core.InvalidRangeException;
import com.jalrolor.reports.core.ReportSource;
import com.jalrolor.reports.core.UndoableCommand;
import com.jalrolor.reports.enums.TextAlignment;

import org.apache.log4j.Logger;

public class ChangeTextObjectAlignmentCommand extends ChangeCommandBase
{

    // private static members
    private static String commandName = "ChangeTextObjectAlignmentCommand";
    private static Logger logger= Logger.getLogger( "com.jalrolor.reports.F.xC" );

    // members
    private TextAlignment alignment;

    /**
     * Undoable command to change the alignment of a text object.
     *
     * @throws InvalidRangeException if an argument is null
     */
    public static UndoableCommand create(ReportDocument2 rd, TextObject2 textObject, TextAlignment alignment, boolean push) throws ReportSource
    {
        // Report on whether we're going to do anything, if the level is right
        if ( logger.isEnabledFor( LOG_LEVEL ) )
        {
            Object[] params = new Object[] { "textObject="+ textObject, "alignment="+ alignment };
            CommandLogger.logCreate( logger, LOG_LEVEL, commandName, null, true, rd, params );
        }

        // The check runs after the first log entry, so a call with a null argument is still logged
        // as an attempted creation before InvalidRangeException is thrown.
        if ( rd == null || textObject == null || alignment == null )
            throw new InvalidRangeException();

        UndoableCommand sharedCmd = new ChangeTextObjectAlignmentCommand( rd, textObject, alignment, push );

        if ( logger.isEnabledFor( LOG_LEVEL ) )
            CommandLogger.logCreate( logger, LOG_LEVEL, commandName, sharedCmd, false, rd, null );

        return sharedCmd;
    }

    /**
     * The push argument of create arrives here as isLocal and is passed to ChangeCommandBase
     * unchanged.
     */
    private ChangeTextObjectAlignmentCommand(ReportDocument2 rd, TextObject2 textObject, TextAlignment alignment, boolean isLocal)
    {
        super( rd, commandName, textObject, isLocal);
        this.alignment = alignment;
    }

    @Override
    protected void execute() throws ReportSource
    {
        if ( logger.isEnabledFor( LOG_LEVEL ) )
            CommandLogger.logExecute( logger, LOG_LEVEL, commandName, this, true, getDocument() );

        TextObject2 object = (TextObject2) getTargetObject();
        object.setAlignment( this.alignment );

        if ( logger.isEnabledFor( LOG_LEVEL ) )
            CommandLogger.logExecute( logger, LOG_LEVEL, commandName, this, false, getDocument() );
    }

}
