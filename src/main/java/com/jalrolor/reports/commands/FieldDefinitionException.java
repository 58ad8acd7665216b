package com.jalrolor.reports.commands;

public class FieldDefinitionException extends Exception
{
}
