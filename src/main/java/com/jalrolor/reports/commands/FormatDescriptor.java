package com.jalrolor.reports.commands;

public class FormatDescriptor
{
    public static class Message2
    {
    }
}
