package com.jalrolor.reports.commands;

import java.util.Arrays;
import java.util.HashSet;

import java.util.Set;
import com.dranetor.reports.common.value.CrystalValue;
import com.dranetor.reports.common.value.NumberValue;
import com.dranetor.reports.common.value.StringValue;
import com.jalrolor.reports.core.io.BinaryReader;
import com.jalrolor.reports.core.io.BinaryWriter;
import com.jalrolor.reports.core.io.DataWriter;
import com.jalrolor.reports.core.io.InputStreamReader2;
import com.jalrolor.reports.core.io.ValueReader;

/**
 * The date format of a field's v12 properties: its order, year, month, day, day-of-week, era and
 * calendar kinds as codes, and its separators as strings, under their v12 names.
 */
public class BooleanFormat extends BaseProperties
{
    public static final Set PROPERTY_NAMES = new HashSet(Arrays.asList("windowsDefaultType", "dateOrder", "yearType", "monthType", "dayType",
        "dayOfWeekType", "dayOfWeekPosition", "dayOfWeekEnclosure", "eraType", "calendarType", "zeroSeparator", "firstSeparator", "secondSeparator",
        "thirdSeparator", "dayOfWeekSeparator"));

    private BooleanFormat booleanFormat;

    public BooleanFormat(BooleanFormat booleanFormat)
    {
        this.booleanFormat = booleanFormat;
        if (booleanFormat != null)
        {
            copyFrom((BaseProperties) booleanFormat);
        }
    }

    @Override
    Set<String> getKeys()
    {
        return PROPERTY_NAMES;
    }

    /**
     * The separators are strings, the other properties codes.
     */
    @Override
    FormulaKind kindOf(String name)
    {
        return name.endsWith("Separator") ? FormulaKind.STRING : FormulaKind.INTEGER;
    }

    /**
     * Sets the property of that v12 name to a code or a separator.
     */
    public void setValue(String name, CrystalValue value)
    {
        setCrystalValue(name, value);
    }

    /**
     * Writes the properties that are set: their count, then each one's name and its separator or
     * code; readValues reads the same layout.
     */
    void writeValues(BinaryWriter writer)
    {
        Set<String> names = new HashSet<String>();
        for (Object name : PROPERTY_NAMES)
        {
            if (getValue((String) name) != null)
            {
                names.add((String) name);
            }
        }
        writer.writeInt(names.size());
        for (String name : names)
        {
            writer.writeString(name);
            if (kindOf(name) == FormulaKind.STRING)
            {
                writer.writeString(getStringProperty(name));
            }
            else
            {
                writer.writeInt(getIntProperty(name));
            }
        }
    }

    void readValues(ValueReader reader)
    {
        int count = reader.readInt();
        for (int i = 0; i < count; i++)
        {
            String name = reader.readString();
            setValue(name, kindOf(name) == FormulaKind.STRING ? StringValue.fromString(reader.readString()) : NumberValue.fromLong(reader.readInt()));
        }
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
