package com.sap.sl.msh.service;

/**
 * One command on an axis set of a multi-dimensional query: a command ID of the command's own
 * kind and the text it applies to, an object reference or a mode.
 */
public abstract class AxisSetCommand
{
    private final String argument;

    protected AxisSetCommand(String argument)
    {
        this.argument = argument;
    }
}
