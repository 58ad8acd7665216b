package com.jalrolor.reports.commands;

public class MessageTypes
{
    public static class Message2
    {
    }
}
