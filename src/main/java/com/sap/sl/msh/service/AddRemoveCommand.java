package com.sap.sl.msh.service;

/**
 * The axis set command that adds or removes an object on the axis.
 */
public class AddRemoveCommand extends AxisSetCommand
{
    public enum CommandId
    {
        Add, Remove
    }

    private final CommandId commandId;

    public AddRemoveCommand(CommandId commandId, String argument)
    {
        super(argument);
        this.commandId = commandId;
    }
}
