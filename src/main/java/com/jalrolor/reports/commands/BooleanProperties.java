package com.jalrolor.reports.commands;

import java.util.Arrays;
import java.util.HashSet;

import java.util.Set;
import com.jalrolor.reports.core.io.BinaryReader;
import com.jalrolor.reports.core.io.BinaryWriter;
import com.jalrolor.reports.core.io.DataWriter;
import com.jalrolor.reports.core.io.InputStreamReader2;

/**
 * The time format of a field's v12 properties (the field properties keep it as their boolean
 * properties): its base, AM/PM, hour, minute and second kinds as codes, and its AM and PM texts
 * and separators as texts, under their v12 names.
 */
public class BooleanProperties extends BaseProperties
{
    public static final Set PROPERTY_NAMES = new HashSet(Arrays.asList("timeBase", "amPMType", "hourType", "minuteType", "secondType", "amString", "pmString",
        "hourMinuteSeparator", "minuteSecondSeparator"));

    private BooleanProperties booleanProperties;

    public BooleanProperties(BooleanProperties booleanProperties)
    {
        this.booleanProperties = booleanProperties;
        if (booleanProperties != null)
        {
            copyFrom((BaseProperties) booleanProperties);
        }
    }

    @Override
    Set<String> getKeys()
    {
        return PROPERTY_NAMES;
    }

    @Override
    FormulaKind kindOf(String name)
    {
        return name.endsWith("String") || name.endsWith("Separator") ? FormulaKind.STRING : FormulaKind.INTEGER;
    }

    public BooleanProperties evaluateAs(EvaluationContext evaluationContext)
    {
        return null;
    }

    public boolean isValid()
    {
        return false;
    }

    public BooleanProperties()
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
        writeValues(binaryWriter, reportDocument4);
    }

    public void readRecord(BinaryReader binaryReader, ReportDocument4 reportDocument4) throws com.jalrolor.reports.core.FormatException
    {
        readValues(binaryReader, reportDocument4);
    }
}
