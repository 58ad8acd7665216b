package com.jalrolor.reports.commands;

public class FormatObject1 extends FormulaField3
{
}
