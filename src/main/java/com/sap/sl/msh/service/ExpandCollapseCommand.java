package com.sap.sl.msh.service;

/**
 * The axis set command that expands or collapses the members of an object.
 */
public class ExpandCollapseCommand extends AxisSetCommand
{
    public enum CommandId
    {
        Expand, ExpandAll, CollapseAll, Except, FocusIn, FocusOut
    }

    private final CommandId commandId;

    public ExpandCollapseCommand(CommandId commandId, String argument)
    {
        super(argument);
        this.commandId = commandId;
    }
}
