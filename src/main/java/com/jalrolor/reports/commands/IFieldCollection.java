package com.jalrolor.reports.commands;

public class IFieldCollection
{
    public SqlExpressionField findField(String text)
    {
        return null;
    }
}
