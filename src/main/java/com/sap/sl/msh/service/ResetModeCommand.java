package com.sap.sl.msh.service;

public class ResetModeCommand
{
    public static class CommandId
    {
        public ExpandCollapseCommand.CommandId CollapseAll = null;
        public ExpandCollapseCommand.CommandId Except = null;
        public ExpandCollapseCommand.CommandId Expand = null;
        public ExpandCollapseCommand.CommandId ExpandAll = null;
        public ExpandCollapseCommand.CommandId FocusIn = null;
        public ExpandCollapseCommand.CommandId FocusOut = null;
        public static final CommandId Reset = new CommandId();
        public static final CommandId SetExpandMode = new CommandId();
    }
    public ResetModeCommand(CommandId commandId, String name) {
        this.commandId = commandId;
        this.name = name;
    }
    private CommandId commandId;
    private String name;
}
