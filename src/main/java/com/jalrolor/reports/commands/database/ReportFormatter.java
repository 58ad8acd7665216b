package com.jalrolor.reports.commands.database;

public class ReportFormatter extends Exception
{
}
