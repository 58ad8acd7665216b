/*
 * Holds a date format as named properties on top of BaseProperties, whose generic storage is
 * driven by the key set and the kind lookup given here. getKeys supplies the fifteen property
 * names, and kindOf types each name ending in "Separator" as a string formula and every other name
 * as an integer formula. The copy constructor keeps a reference to its source and copies the
 * source's values. writeRecord and readRecord hand the binary work to BaseProperties' writeValues
 * and readValues, so the record layout follows the key set.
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
 * The date format of a field's v12 properties (the field properties keep it as their time
 * properties): its order, year, month, day, day-of-week, era and calendar kinds as codes, and its
 * separators as texts, under their v12 names.
 */
public class DateFormat2 extends BaseProperties
{
    /**
     * Fifteen names, five of them separators; a raw HashSet keeps no order, so iteration does not
     * follow the listed order.
     */
    public static final Set PROPERTY_NAMES = new HashSet(Arrays.asList("windowsDefaultType", "dateOrder", "yearType", "monthType", "dayType",
        "dayOfWeekType", "dayOfWeekPosition", "dayOfWeekEnclosure", "eraType", "calendarType", "zeroSeparator", "firstSeparator", "secondSeparator",
        "thirdSeparator", "dayOfWeekSeparator"));

    private DateFormat2 dateFormat2;

    public DateFormat2(DateFormat2 dateFormat2)
    {
        this.dateFormat2 = dateFormat2;
        // A null source skips the copy, and the new format gets no values from elsewhere.
        if (dateFormat2 != null)
        {
            copyFrom((BaseProperties) dateFormat2);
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
        // "firstSeparator" gives STRING and "dayOfWeekPosition" gives INTEGER; any new name that
        // ends in "Separator" becomes a string.
        return name.endsWith("Separator") ? FormulaKind.STRING : FormulaKind.INTEGER;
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
        // Writes whatever values BaseProperties holds for the keys above.
        writeValues(binaryWriter, reportDocument4);
    }

    public void readRecordWithDefaults(BinaryReader binaryReader, ReportDocument4 reportDocument4)
    {
    }

    public void readRecord(BinaryReader binaryReader, ReportDocument4 reportDocument4) throws com.jalrolor.reports.core.FormatException
    {
        readValues(binaryReader, reportDocument4);
    }
}
