package com.jalrolor.reports.commands.exceptions;

import com.jalrolor.reports.common.ReportParams;

/**
 * The command exception under the name that report nodes declare: the commands' CommandException.
 */
public class CommandException extends com.jalrolor.reports.commands.CommandException
{
    public CommandException(ReportParams parameters, String message, Object detail)
    {
        super(parameters, message, detail);
    }
}
