package com.jalrolor.reports.commands;

public enum VerticalAlignment
{
    DEFAULT;
}
