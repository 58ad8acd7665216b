package com.jalrolor.reports.commands;

import java.util.HashSet;

import java.util.Set;
import com.jalrolor.reports.core.io.BinaryReader;
import com.jalrolor.reports.core.io.BinaryWriter;
import com.jalrolor.reports.core.io.DataWriter;
import com.jalrolor.reports.core.io.InputStreamReader2;

public class BooleanFormat extends BaseProperties
{
    public static final Set PROPERTY_NAMES = new HashSet();

    private BooleanFormat booleanFormat;

    public BooleanFormat(BooleanFormat booleanFormat)
    {
        this.booleanFormat = booleanFormat;
    }

    public BooleanFormat evaluateAs(EvaluationContext evaluationContext)
    {
        return null;
    }

    public boolean isValid()
    {
        return false;
    }

    public BooleanFormat()
    {
    }

    public void writeTo(DataWriter dataWriter)
    {
    }

    public void readFrom(InputStreamReader2 inputStreamReader2, ReadContext readContext)
    {
    }

    public void writeRecord(BinaryWriter binaryWriter, ReportDocument4 reportDocument4)
    {
    }

    public void readRecord(BinaryReader binaryReader, ReportDocument4 reportDocument4)
    {
    }
}
