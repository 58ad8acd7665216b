package com.jalrolor.reports.commands;

public class FormulaInfo2
{
    public boolean text;
    public Object syntax;
    public Object mode;
    public String name;
    public Object kind;
    public Object extra;
}
