package com.jalrolor.reports.commands;

public enum GroupNameKind
{
    DEFAULT;
}
