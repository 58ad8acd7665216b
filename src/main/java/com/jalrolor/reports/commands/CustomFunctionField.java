package com.jalrolor.reports.commands;

public class CustomFunctionField
{
    private FieldManager fieldManager;
    private String text;

    public CustomFunctionField(FieldManager fieldManager, String text)
    {
        this.fieldManager = fieldManager;
        this.text = text;
    }

    public void dispose()
    {
    }

    public Object getText()
    {
        return null;
    }

    public Object getSyntax()
    {
        return null;
    }
}
