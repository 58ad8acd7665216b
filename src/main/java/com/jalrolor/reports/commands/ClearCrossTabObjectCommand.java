package com.jalrolor.reports.commands;

/**
 * Clears a cross-tab or grid object out of its section (ObjectCommand.createAdjusting picks it for
 * them); the object command does the work.
 */
public class ClearCrossTabObjectCommand extends ObjectCommand
{
    private static String commandName = "ClearCrossTabObjectCommand";

    protected ClearCrossTabObjectCommand(ReportDocument2 document, CrossTabObject2 crossTab, boolean optionalCommand)
    {
        super(document, crossTab, commandName, optionalCommand);
    }
}
