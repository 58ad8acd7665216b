package com.jalrolor.reports.commands;

public enum Scope
{
    DEFAULT;
}
