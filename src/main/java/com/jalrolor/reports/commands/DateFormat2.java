package com.jalrolor.reports.commands;

import java.util.HashSet;

import java.util.Set;
import com.jalrolor.reports.core.io.BinaryReader;
import com.jalrolor.reports.core.io.BinaryWriter;
import com.jalrolor.reports.core.io.DataWriter;
import com.jalrolor.reports.core.io.InputStreamReader2;

public class DateFormat2 extends BaseProperties
{
    public static final Set PROPERTY_NAMES = new HashSet();

    private DateFormat2 dateFormat2;

    public DateFormat2(DateFormat2 dateFormat2)
    {
        this.dateFormat2 = dateFormat2;
    }

    public DateFormat2 evaluateAs(EvaluationContext evaluationContext)
    {
        return null;
    }

    public boolean isValid()
    {
        return false;
    }

    public DateFormat2()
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

    public void readRecordWithDefaults(BinaryReader binaryReader, ReportDocument4 reportDocument4)
    {
    }

    public void readRecord(BinaryReader binaryReader, ReportDocument4 reportDocument4)
    {
    }
}
