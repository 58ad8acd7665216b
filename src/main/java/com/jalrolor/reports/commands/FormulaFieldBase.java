package com.jalrolor.reports.commands;

public abstract class FormulaFieldBase extends FormulaBase
{
    public void renameField(String text, String text2, FieldDefinitionType fieldDefinitionType)
    {
    }

    public void replaceFieldName(String text, String text2, boolean flag, boolean flag2, boolean flag3, boolean flag4)
    {
    }
}
