package com.jalrolor.reports.commands;

import com.jalrolor.reports.common.io.StreamReader;

public class FormulaFieldFactory
{
    public FormatObject createFormulaField(Object object, FormulaFieldDefinition.Message2 message2)
    {
        return null;
    }

    public FormulaField3 read(StreamReader streamReader, AbstractSection abstractSection)
    {
        return null;
    }
}
