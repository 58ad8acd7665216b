package com.jalrolor.reports.commands;

public class CrosstabGroupFormula extends FormatObject
{
    private FieldManager fieldManager;
    private String text;
    private Message2 message2;
    private CrosstabContext crosstabContext;
    private CrosstabGroupInfo crosstabGroupInfo;

    public CrosstabGroupFormula(FieldManager fieldManager, String text, Message2 message2, CrosstabContext crosstabContext, CrosstabGroupInfo crosstabGroupInfo)
    {
        this.fieldManager = fieldManager;
        this.text = text;
        this.message2 = message2;
        this.crosstabContext = crosstabContext;
        this.crosstabGroupInfo = crosstabGroupInfo;
    }
}
