package com.jalrolor.reports.commands;

public class ErrorLog
{
}
