package com.sap.sl.msh.service;

/**
 * The axis set command that merges objects on the axis or adds one.
 */
public class MergeSplitCommand extends AxisSetCommand
{
    public enum CommandId
    {
        Add, Merge
    }

    private final CommandId commandId;

    public MergeSplitCommand(CommandId commandId, String argument)
    {
        super(argument);
        this.commandId = commandId;
    }
}
