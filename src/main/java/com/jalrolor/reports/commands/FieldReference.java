package com.jalrolor.reports.commands;

public class FieldReference
{
    public FormulaField3 reference;
    public Object type;
    public Object index;

    public static void fromName(String text)
    {
    }
}
