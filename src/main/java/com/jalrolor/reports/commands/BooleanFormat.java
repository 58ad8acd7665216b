/*
 * Keeps a boolean format as a BaseProperties set whose only key is outputType. Copying, and
 * reading and writing its binary record, all go through the base class's value handling.
 */
package com.jalrolor.reports.commands;

import java.util.Arrays;
import java.util.HashSet;

import java.util.Set;
import com.jalrolor.reports.core.io.BinaryReader;
import com.jalrolor.reports.core.io.BinaryWriter;
import com.jalrolor.reports.core.io.DataWriter;
import com.jalrolor.reports.core.io.InputStreamReader2;

/**
 * The boolean format of a field's v12 properties (the field properties keep it as their date
 * properties): its output type, a code.
 */
public class BooleanFormat extends BaseProperties
{
    /**
     * This key set is what getKeys gives the base, so it fixes which values are copied, read and
     * written.
     */
    public static final Set PROPERTY_NAMES = new HashSet(Arrays.asList("outputType"));

    private BooleanFormat booleanFormat;

    public BooleanFormat(BooleanFormat booleanFormat)
    {
        // The source reference is kept, and its values are copied as well; a null source leaves
        // the format with no values.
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

    @Override
    FormulaKind kindOf(String name)
    {
        // Every name is integer-kind, which covers outputType, the only key.
        return FormulaKind.INTEGER;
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
        // The record holds exactly the base's values; readRecord reads it back the same way.
        writeValues(binaryWriter, reportDocument4);
    }

    public void readRecord(BinaryReader binaryReader, ReportDocument4 reportDocument4) throws com.jalrolor.reports.core.FormatException
    {
        readValues(binaryReader, reportDocument4);
    }
}
