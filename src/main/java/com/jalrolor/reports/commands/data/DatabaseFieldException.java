package com.jalrolor.reports.commands.data;

public class DatabaseFieldException extends Exception
{
}
