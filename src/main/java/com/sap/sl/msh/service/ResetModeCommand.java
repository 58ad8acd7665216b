package com.sap.sl.msh.service;

/**
 * The axis set command that resets the axis or sets its expand mode.
 */
public class ResetModeCommand extends AxisSetCommand
{
    public enum CommandId
    {
        Reset, SetExpandMode
    }

    private final CommandId commandId;

    public ResetModeCommand(CommandId commandId, String argument)
    {
        super(argument);
        this.commandId = commandId;
    }
}
