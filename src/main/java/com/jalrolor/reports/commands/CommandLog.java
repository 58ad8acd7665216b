package com.jalrolor.reports.commands;

public class CommandLog
{
}
