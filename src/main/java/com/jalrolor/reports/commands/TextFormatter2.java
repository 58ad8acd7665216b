/*
 * Formats a request by switching on its kind. The switch has no cases, so format returns the empty
 * string unless getKind throws. Any exception is rethrown wrapped in a ComFailureException.
 */
package com.jalrolor.reports.commands;

public class TextFormatter2 
{
    static final class Settings
    {
        
    }
    
    private final Settings settings;
    
    TextFormatter2( Settings settings )
    {
        this.settings = settings;
    }
    
    String format( ReportFormatter.FormatRequest request ) throws ComFailureException
    {
        String value = ""; //$NON-NLS-1$
        
        try
        {
            switch( request.getKind() )
            {
            }
        }
        catch( Exception e )
        {
            throw new ComFailureException( e );
        }
        
        return value;
    }
}
