package com.jalrolor.reports.commands;

public class GroupOptions
{
    public static class Message2
    {
    }
}
