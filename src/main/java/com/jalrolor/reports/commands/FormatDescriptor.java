package com.jalrolor.reports.commands;

public class FormatDescriptor
{
    /**
     * The kind of formula a number format field is created as.
     */
    public interface Message2 extends MessageTypes.Message2
    {
    }
}
