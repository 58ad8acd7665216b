package com.jalrolor.reports.commands;

public abstract class FormulaValueBase
{
}
