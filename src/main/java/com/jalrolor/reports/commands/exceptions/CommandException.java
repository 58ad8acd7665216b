package com.jalrolor.reports.commands.exceptions;

public class CommandException
{
}
