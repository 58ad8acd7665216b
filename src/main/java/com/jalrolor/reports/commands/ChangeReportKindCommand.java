/*
 * Undoable command that switches the document's report kind: create checks the arguments and the
 * document before building it, captureOriginal records the current kind, applyNew sets the new
 * kind, and restoreOriginal puts the recorded kind back. Until captureOriginal runs, originalKind
 * is null.
 */
package com.jalrolor.reports.commands;

import com.jalrolor.reports.core.InvalidRangeException;
import com.jalrolor.reports.core.ReportSource;
import com.jalrolor.reports.enums.Rank;

public class ChangeReportKindCommand extends ReportCommand3
{
    private Rank originalKind;
    private Rank newKind;
    
    private ChangeReportKindCommand( ReportDocument2 controller, Rank kind )
    {
        super( controller, "ChangeReportKindCommand" );  //$NON-NLS-1$
        this.newKind = kind;
    }

    /**
     * A null controller or kind gives a plain InvalidRangeException. A document whose part storage
     * is Rank.SECOND_OBJ gives one carrying the InvalidTypeChange message, so no command is built
     * for it.
     */
    public static ReportCommand3 create( ReportDocument2 controller, Rank kind ) throws InvalidRangeException
    {
        if( controller != null && kind != null )
        {
            if( controller.getReportPartStorage() == Rank.SECOND_OBJ )
            {
                throw new InvalidRangeException( ResourceMessages.getMessages(), "InvalidTypeChange" ); //$NON-NLS-1$
            }
            return new ChangeReportKindCommand( controller, kind );
        }
        throw new InvalidRangeException();
    }
    
    @Override
    public boolean isUndoable()
    {
        return true;
    }
    
    @Override
    protected void captureOriginal() throws ReportSource
    {
        this.originalKind = getDocument().getReportKind();
    }
    
    @Override
    protected void applyNew() throws ReportSource
    {
        getDocument().setReportKind( newKind );
    }
    
    @Override
    protected void restoreOriginal() throws ReportSource
    {
        getDocument().setReportKind( originalKind );
    }
}
