package com.jalrolor.reports.commands.data;

public class InvalidFieldException extends Exception
{
}
