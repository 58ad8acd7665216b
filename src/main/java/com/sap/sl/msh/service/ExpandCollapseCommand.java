package com.sap.sl.msh.service;

public class ExpandCollapseCommand
{
    public static class CommandId
    {
    }
    public ExpandCollapseCommand(CommandId commandId, String name) {
        this.commandId = commandId;
        this.name = name;
    }
    private CommandId commandId;
    private String name;
}
