package com.sap.sl.msh.service;

public class MergeSplitCommand
{
    public static class CommandId
    {
        public static final CommandId Add = new CommandId();
        public static final CommandId Merge = new CommandId();
    }
    public MergeSplitCommand(CommandId commandId, String name) {
        this.commandId = commandId;
        this.name = name;
    }
    private CommandId commandId;
    private String name;
}
