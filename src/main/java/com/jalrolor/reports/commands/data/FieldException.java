package com.jalrolor.reports.commands.data;

public class FieldException extends Exception
{
}
