package com.jalrolor.reports.commands;

public class ExtendedFormulaField
{
    private FieldManager fieldManager;
    private String text;
    private Message2 message2;

    public ExtendedFormulaField(FieldManager fieldManager, String text, Message2 message2)
    {
        this.fieldManager = fieldManager;
        this.text = text;
        this.message2 = message2;
    }
}
