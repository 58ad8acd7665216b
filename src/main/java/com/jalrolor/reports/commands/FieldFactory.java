package com.jalrolor.reports.commands;

public class FieldFactory
{
    public enum Message2
    {
        PLACEHOLDER;
    }
}
