package com.jalrolor.reports.commands;

public enum HorizontalAlignment
{
    DEFAULT;
}
