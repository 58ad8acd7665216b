/*
 * Exception type for command failures; each constructor forwards its parameters, message, optional
 * detail object and optional cause to ReportingException, or wraps an existing ReportSource.
 */
package com.jalrolor.reports.commands;

import com.jalrolor.reports.common.ReportParams;
import com.jalrolor.reports.common.ReportSource;

public class CommandException extends ReportingException
{
    public CommandException( ReportParams parameters, String message )
    {
        super( parameters, message );
    }

    public CommandException( ReportParams parameters, String message, Throwable cause )
    {
        super( parameters, message, cause );
    }

    public CommandException( ReportParams parameters, String message, Object detail )
    {
        super( parameters, message, detail );
    }

    public CommandException( ReportParams parameters, String message, Object detail, Throwable cause )
    {
        super( parameters, message, detail, cause );
    }

    /**
     * Wraps a ReportSource directly instead of building a new message from report parameters.
     */
    public CommandException( ReportSource reportSource )
    {
        super( reportSource );
    }
}
