package com.jalrolor.reports.commands;

import com.jalrolor.reports.core.io.BinaryReader;
import com.jalrolor.reports.core.io.BinaryWriter;

public class OLAPGridSummaryField extends FormulaField3
{
    private FieldManager fieldManager;

    public OLAPGridSummaryField(FieldManager fieldManager)
    {
        super(fieldManager);
        this.fieldManager = fieldManager;
    }

    public void write(BinaryWriter binaryWriter)
    {
    }

    public static OLAPGridSummaryField read(BinaryReader binaryReader, FieldManager fieldManager)
    {
        return null;
    }
}
