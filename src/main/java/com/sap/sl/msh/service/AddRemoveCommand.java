package com.sap.sl.msh.service;

public class AddRemoveCommand
{
    public static class CommandId
    {
        public static final CommandId Add = new CommandId();
        public static final CommandId Remove = new CommandId();
    }
    public AddRemoveCommand(CommandId commandId, String name) {
        this.commandId = commandId;
        this.name = name;
    }
    private CommandId commandId;
    private String name;
}
