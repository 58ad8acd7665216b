package com.jalrolor.reports.commands;

public enum GroupAxis
{
    COLUMN,
    ROW;
}
