package com.jalrolor.reports.commands;

public enum ObjectKind
{
    summary;
}
