package com.jalrolor.reports.commands;

/**
 * The fields of a report as the SQL expression commands look them up: by name, in its field
 * manager.
 */
public class IFieldCollection
{
    private final FieldManager fieldManager;

    IFieldCollection(FieldManager fieldManager)
    {
        this.fieldManager = fieldManager;
    }

    public SqlExpressionField findField(String text)
    {
        return this.fieldManager.getSqlExpressionField(text);
    }
}
