package com.jalrolor.reports.commands;

public enum Mode
{
    NORMAL,
    CUMULATIVE;
}
