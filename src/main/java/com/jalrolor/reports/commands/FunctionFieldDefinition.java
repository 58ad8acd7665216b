package com.jalrolor.reports.commands;

public class FunctionFieldDefinition extends FormulaField3
{
}
