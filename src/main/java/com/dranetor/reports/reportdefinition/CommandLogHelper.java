/*
 * Builds log messages about commands and writes them at the given priority through a log4j Logger.
 */
package com.dranetor.reports.reportdefinition;

import org.apache.log4j.Logger;
import org.apache.log4j.Priority;

/**
 * Writes what commands do to the log: their creation, with the description of their
 * arguments, and their setup.
 */
public class CommandLogHelper
{
    public static void LogCreation(Logger logger, Priority priority, String commandName, Object command, boolean beforeCreation, ReportDocument document, String[] argumentDescriptions)
    {
        StringBuilder message = new StringBuilder();
        // For example, beforeCreation true, the name AddField, report Sales and two descriptions
        // give "Creating AddField in Sales" followed by two lines, each starting with a newline
        // and two spaces. A non-null command's toString follows the name.
        message.append(beforeCreation ? "Creating " : "Created ").append(commandName);
        if (command != null)
        {
            message.append(' ').append(command);
        }
        if (document != null)
        {
            message.append(" in ").append(document.getReportName());
        }
        if (argumentDescriptions != null)
        {
            for (String description : argumentDescriptions)
            {
                message.append("\n  ").append(description);
            }
        }
        logger.log(priority, message.toString());
    }

    public static void LogSetup(Logger logger, Priority priority, String commandName, Object command, boolean beforeSetup, ReportDocument document)
    {
        // Setup messages use the same wording pattern, and a null document drops the " in " part.
        logger.log(priority, (beforeSetup ? "Setting up " : "Set up ") + commandName + (document == null ? "" : " in " + document.getReportName()));
    }
}
