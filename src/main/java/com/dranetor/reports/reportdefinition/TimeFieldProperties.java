/*
 * Holds the time format options of a field as integer and string values under
 * TimeFieldPropertiesEnum keys, and each key may also carry a format formula. A new instance
 * starts from the constructor's defaults, and the copy constructor starts there and then applies
 * another instance. load and store read and write the same record: five enum codes, four strings,
 * a nested block, the formulas of the nine properties and a closing nested block, so the two must
 * change together. getCurrentTimeFieldProperties gives the options in force for a row.
 */
package com.dranetor.reports.reportdefinition;

import com.dranetor.reports.common.FieldFetchException;
import com.dranetor.reports.common.SaveLoadException;
import com.dranetor.reports.common.archive.ArchiveException;
import com.torvevia.reports.datainterface.dataset.IRow;
import com.priterio.sdk.enums.AMPMType;
import com.priterio.sdk.enums.ClockType;
import com.priterio.sdk.enums.HourType;
import com.priterio.sdk.enums.MinuteType;
import com.priterio.sdk.enums.SecondType;
import java.util.Set;
import com.dranetor.reports.common.record.RecordReader;
import com.dranetor.reports.common.record.ReportArchive;

public class TimeFieldProperties extends FormatProperties<TimeFieldPropertiesEnum>
{

    /**
     * Calls this() so that the defaults are set before copyFormatProperties applies the given
     * instance's options.
     */
    TimeFieldProperties(TimeFieldProperties timeFieldProperties)
    {
        this();
        copyFormatProperties(timeFieldProperties);
    }

    /**
     * Casts what the base class's getCurrentFormatProperties returns for the row. A failure to
     * fetch a field from the row comes out as FieldFetchException.
     */
    public TimeFieldProperties getCurrentTimeFieldProperties(IRow row) throws FieldFetchException
    {
        return (TimeFieldProperties)getCurrentFormatProperties(row);
    }

    /**
     * Each ...Formula setter binds a format formula to one key through setFormattingFormula, while
     * the plain setters store a fixed value under the same key.
     */
    public void setAMPMTypeFormula(FormatFormulaFieldDefinition definition)
    {
        setFormattingFormula(TimeFieldPropertiesEnum.amPMType, definition);
    }

    public void setAMString(String szAMString)
    {
        setStringPropertyValue(TimeFieldPropertiesEnum.amString, szAMString);
    }

    public void setAMStringFormula(FormatFormulaFieldDefinition definition)
    {
        setFormattingFormula(TimeFieldPropertiesEnum.amString, definition);
    }

    /**
     * The separators are kept as strings, so a separator of several characters is stored as given.
     */
    public void setHourMinuteSeparator(String szHourMinuteStr)
    {
        setStringPropertyValue(TimeFieldPropertiesEnum.hourMinuteSeparator, szHourMinuteStr);
    }

    public void setHourMinuteSeparatorFormula(FormatFormulaFieldDefinition definition)
    {
        setFormattingFormula(TimeFieldPropertiesEnum.hourMinuteSeparator, definition);
    }

    public void setHourTypeFormula(FormatFormulaFieldDefinition definition)
    {
        setFormattingFormula(TimeFieldPropertiesEnum.hourType, definition);
    }

    public void setMinuteSecondSeparator(String szMinuteSecondStr)
    {
        setStringPropertyValue(TimeFieldPropertiesEnum.minuteSecondSeparator, szMinuteSecondStr);
    }

    public void setMinuteSecondSeparatorFormula(FormatFormulaFieldDefinition definition)
    {
        setFormattingFormula(TimeFieldPropertiesEnum.minuteSecondSeparator, definition);
    }

    public void setMinuteTypeFormula(FormatFormulaFieldDefinition definition)
    {
        setFormattingFormula(TimeFieldPropertiesEnum.minuteType, definition);
    }

    public void setPMString(String szPMString)
    {
        setStringPropertyValue(TimeFieldPropertiesEnum.pmString, szPMString);
    }

    public void setPMStringFormula(FormatFormulaFieldDefinition definition)
    {
        setFormattingFormula(TimeFieldPropertiesEnum.pmString, definition);
    }

    public void setSecondTypeFormula(FormatFormulaFieldDefinition definition)
    {
        setFormattingFormula(TimeFieldPropertiesEnum.secondType, definition);
    }

    public void setTimeBaseFormula(FormatFormulaFieldDefinition definition)
    {
        setFormattingFormula(TimeFieldPropertiesEnum.timeBase, definition);
    }


    /**
     * The options of a new field: a 12-hour clock with AM or PM after the time, the hour without
     * and the minute and the second with a leading zero, ":" between them (codes as the format
     * formulas name them).
     */
    TimeFieldProperties()
    {
        super(TimeFieldPropertiesEnum.class);
        setIntPropertyValue(TimeFieldPropertiesEnum.timeBase, 0);
        setIntPropertyValue(TimeFieldPropertiesEnum.amPMType, 1);
        setIntPropertyValue(TimeFieldPropertiesEnum.hourType, 1);
        setIntPropertyValue(TimeFieldPropertiesEnum.minuteType, 0);
        setIntPropertyValue(TimeFieldPropertiesEnum.secondType, 0);
        setAMString("AM");
        setPMString("PM");
        setHourMinuteSeparator(":");
        setMinuteSecondSeparator(":");
    }

    void load(RecordReader reader, ReportDefinition definition) throws ArchiveException
    {
        // The record header is checked first. The values then come in the order that store writes
        // them, enum codes before strings.
        reader.readRecordHeader(247, 3072, 8001);
        // Each stored code goes through fromInt and back through the setter's intValue, and a null
        // enum becomes code 0.
        setTimeBase(ClockType.fromInt(reader.loadEnum()));
        setAMPMType(AMPMType.fromInt(reader.loadEnum()));
        setHourType(HourType.fromInt(reader.loadEnum()));
        setMinuteType(MinuteType.fromInt(reader.loadEnum()));
        setSecondType(SecondType.fromInt(reader.loadEnum()));
        setAMString(reader.loadString());
        setPMString(reader.loadString());
        setHourMinuteSeparator(reader.loadString());
        setMinuteSecondSeparator(reader.loadString());
        // The nested block markers bracket the formula part, matching store's writeNestedBlock
        // calls. The 9 passed to loadFormulas matches the nine keys listed after it.
        reader.readNestedBlock();
        loadFormulas(reader, definition, 9, TimeFieldPropertiesEnum.timeBase, TimeFieldPropertiesEnum.amPMType, TimeFieldPropertiesEnum.hourType, TimeFieldPropertiesEnum.minuteType, TimeFieldPropertiesEnum.secondType, TimeFieldPropertiesEnum.hourMinuteSeparator, TimeFieldPropertiesEnum.minuteSecondSeparator, TimeFieldPropertiesEnum.amString, TimeFieldPropertiesEnum.pmString);
        reader.readNestedBlock();
    }

    public void setAMPMType(AMPMType value)
    {
        // A null value is stored as code 0, as in the other four enum setters.
        setIntPropertyValue(TimeFieldPropertiesEnum.amPMType, value == null ? 0 : value.intValue());
    }

    public void setHourType(HourType value)
    {
        setIntPropertyValue(TimeFieldPropertiesEnum.hourType, value == null ? 0 : value.intValue());
    }

    public void setMinuteType(MinuteType value)
    {
        setIntPropertyValue(TimeFieldPropertiesEnum.minuteType, value == null ? 0 : value.intValue());
    }

    public void setSecondType(SecondType value)
    {
        setIntPropertyValue(TimeFieldPropertiesEnum.secondType, value == null ? 0 : value.intValue());
    }

    public void setTimeBase(ClockType value)
    {
        setIntPropertyValue(TimeFieldPropertiesEnum.timeBase, value == null ? 0 : value.intValue());
    }

    void store(ReportArchive archive, ReportDefinition definition) throws SaveLoadException, ArchiveException
    {
        // Writes the fields in the order that load reads them; reordering either side breaks
        // loading of stored reports.
        archive.writeRecordHeader(247, 3072, 0);
        archive.storeEnum(getIntPropertyValue(TimeFieldPropertiesEnum.timeBase));
        archive.storeEnum(getIntPropertyValue(TimeFieldPropertiesEnum.amPMType));
        archive.storeEnum(getIntPropertyValue(TimeFieldPropertiesEnum.hourType));
        archive.storeEnum(getIntPropertyValue(TimeFieldPropertiesEnum.minuteType));
        archive.storeEnum(getIntPropertyValue(TimeFieldPropertiesEnum.secondType));
        // Strings go through stringOrEmpty before being stored, while enum codes are written
        // straight from getIntPropertyValue.
        archive.storeString(stringOrEmpty(TimeFieldPropertiesEnum.amString));
        archive.storeString(stringOrEmpty(TimeFieldPropertiesEnum.pmString));
        archive.storeString(stringOrEmpty(TimeFieldPropertiesEnum.hourMinuteSeparator));
        archive.storeString(stringOrEmpty(TimeFieldPropertiesEnum.minuteSecondSeparator));
        archive.writeNestedBlock();
        // The formulas follow in the same key order that load passes to loadFormulas. A key added
        // here must also be added there, with its count raised.
        storeFormulas(archive, definition, TimeFieldPropertiesEnum.timeBase, TimeFieldPropertiesEnum.amPMType, TimeFieldPropertiesEnum.hourType, TimeFieldPropertiesEnum.minuteType, TimeFieldPropertiesEnum.secondType, TimeFieldPropertiesEnum.hourMinuteSeparator, TimeFieldPropertiesEnum.minuteSecondSeparator, TimeFieldPropertiesEnum.amString, TimeFieldPropertiesEnum.pmString);
        archive.writeNestedBlock();
    }

    TimeFieldProperties newFormatProperties(boolean initDefaults)
    {
        // Returns an instance with the constructor's defaults, whatever initDefaults says.
        return new TimeFieldProperties();
    }
}
