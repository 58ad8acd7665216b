package com.jalrolor.reports.commands;

public class ResultFieldDefinition extends FormatObject
{
    private FieldManager fieldManager;
    private String text;
    private Message2 message2;
    private CrosstabContext crosstabContext;
    private ResultFieldInfo resultFieldInfo;

    public ResultFieldDefinition(FieldManager fieldManager, String text, Message2 message2, CrosstabContext crosstabContext, ResultFieldInfo resultFieldInfo)
    {
        this.fieldManager = fieldManager;
        this.text = text;
        this.message2 = message2;
        this.crosstabContext = crosstabContext;
        this.resultFieldInfo = resultFieldInfo;
    }
}
