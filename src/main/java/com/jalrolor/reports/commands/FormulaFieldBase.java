package com.jalrolor.reports.commands;

public class FormulaFieldBase
{
    public enum Message2
    {
        LINKED,
        FORMULA,
        EXTENDED,
        EXTENDED_SECONDARY,
        CONDITION,
        GROUP_CONDITION,
        TEMPLATE,
        DETAIL_CONDITION,
        AUTOMATIC;
    }

    public void renameField(String text, String text2, FieldDefinitionType fieldDefinitionType)
    {
    }

    public void replaceFieldName(String text, String text2, boolean flag, boolean flag2, boolean flag3, boolean flag4)
    {
    }
}
