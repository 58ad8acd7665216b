package com.jalrolor.reports.commands;

public class FieldReference
{
    public FieldDefinition reference;
    public Object type;
    public Object index;

    public static void fromName(String text)
    {
    }
}
