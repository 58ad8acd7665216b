package com.jalrolor.reports.commands;

public class FormulaReference
{
    public Object formula;
}
