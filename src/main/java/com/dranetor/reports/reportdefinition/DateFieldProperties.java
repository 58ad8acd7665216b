/*
 * Holds a date field's display options, keyed by DateFieldPropertiesEnum in the inherited
 * FormatProperties store. The options are integer codes for date order and for the year, month,
 * day, weekday, era and calendar kinds, five separator strings, and an optional formatting formula
 * for each option. The setters that take an enum turn it into its int code, the string setters
 * store text, and the *Formula setters attach a FormatFormulaFieldDefinition. load and store read
 * and write one archive record with the options in a fixed sequence followed by the formulas
 * between nested blocks, so the two must change together. getCurrentDateFieldProperties asks the
 * base class for the options that apply to a given row.
 */
package com.dranetor.reports.reportdefinition;

import com.dranetor.reports.common.FieldFetchException;
import com.dranetor.reports.common.SaveLoadException;
import com.dranetor.reports.common.archive.ArchiveException;
import com.priterio.sdk.enums.CalendarType;
import com.priterio.sdk.enums.DateOrder;
import com.priterio.sdk.enums.DateSystemDefaultType;
import com.priterio.sdk.enums.DayOfWeekEnclosure;
import com.priterio.sdk.enums.DayOfWeekPosition;
import com.priterio.sdk.enums.DayOfWeekType;
import com.priterio.sdk.enums.DayType;
import com.priterio.sdk.enums.EraType;
import com.priterio.sdk.enums.MonthType;
import com.priterio.sdk.enums.YearType;
import com.torvevia.reports.datainterface.dataset.IRow;
import java.util.Set;
import com.dranetor.reports.common.record.RecordReader;
import com.dranetor.reports.common.record.ReportArchive;

public class DateFieldProperties extends FormatProperties<DateFieldPropertiesEnum>
{
    /**
     * Starts from the defaults set by the no-argument constructor before copyFormatProperties is
     * applied with the source, so any option that call leaves untouched keeps its default.
     */
    DateFieldProperties(DateFieldProperties dateFieldProperties)
    {
        this();
        copyFormatProperties(dateFieldProperties);
    }

    /**
     * The cast needs the base method to return a DateFieldProperties for this instance; anything
     * else throws ClassCastException.
     */
    public DateFieldProperties getCurrentDateFieldProperties(IRow row) throws FieldFetchException
    {
        return (DateFieldProperties)getCurrentFormatProperties(row);
    }

    public void setCalendarTypeFormula(FormatFormulaFieldDefinition definition)
    {
        setFormattingFormula(DateFieldPropertiesEnum.calendarType, definition);
    }

    public void setDateOrderFormula(FormatFormulaFieldDefinition definition)
    {
        setFormattingFormula(DateFieldPropertiesEnum.dateOrder, definition);
    }

    public void setDayOfWeekEnclosureFormula(FormatFormulaFieldDefinition definition)
    {
        setFormattingFormula(DateFieldPropertiesEnum.dayOfWeekEnclosure, definition);
    }

    public void setDayOfWeekPositionFormula(FormatFormulaFieldDefinition definition)
    {
        setFormattingFormula(DateFieldPropertiesEnum.dayOfWeekPosition, definition);
    }

    public void setDayOfWeekSeparator(String dayOfWeekSeparator)
    {
        setStringPropertyValue(DateFieldPropertiesEnum.dayOfWeekSeparator, dayOfWeekSeparator);
    }

    public void setDayOfWeekSeparatorFormula(FormatFormulaFieldDefinition definition)
    {
        setFormattingFormula(DateFieldPropertiesEnum.dayOfWeekSeparator, definition);
    }

    public void setDayOfWeekTypeFormula(FormatFormulaFieldDefinition definition)
    {
        setFormattingFormula(DateFieldPropertiesEnum.dayOfWeekType, definition);
    }

    public void setDayTypeFormula(FormatFormulaFieldDefinition definition)
    {
        setFormattingFormula(DateFieldPropertiesEnum.dayType, definition);
    }

    public void setEraTypeFormula(FormatFormulaFieldDefinition definition)
    {
        setFormattingFormula(DateFieldPropertiesEnum.eraType, definition);
    }

    public void setFirstSeparator(String firstSeparator)
    {
        setStringPropertyValue(DateFieldPropertiesEnum.firstSeparator, firstSeparator);
    }

    public void setFirstSeparatorFormula(FormatFormulaFieldDefinition definition)
    {
        setFormattingFormula(DateFieldPropertiesEnum.firstSeparator, definition);
    }

    public void setMonthTypeFormula(FormatFormulaFieldDefinition definition)
    {
        setFormattingFormula(DateFieldPropertiesEnum.monthType, definition);
    }

    public void setSecondSeparator(String secondSeparator)
    {
        setStringPropertyValue(DateFieldPropertiesEnum.secondSeparator, secondSeparator);
    }

    public void setSecondSeparatorFormula(FormatFormulaFieldDefinition definition)
    {
        setFormattingFormula(DateFieldPropertiesEnum.secondSeparator, definition);
    }

    public void setThirdSeparator(String thirdSeparator)
    {
        setStringPropertyValue(DateFieldPropertiesEnum.thirdSeparator, thirdSeparator);
    }

    public void setThirdSeparatorFormula(FormatFormulaFieldDefinition definition)
    {
        setFormattingFormula(DateFieldPropertiesEnum.thirdSeparator, definition);
    }

    public void setWindowsDefaultTypeFormula(FormatFormulaFieldDefinition definition)
    {
        setFormattingFormula(DateFieldPropertiesEnum.windowsDefaultType, definition);
    }

    /**
     * Unlike the setters below that take an enum, which use intValue and store 0 for null, this
     * one goes through codeOf with YearType::fromInt. load calls this overload as well.
     */
    public void setYearType(YearType yearType)
    {
        setIntPropertyValue(DateFieldPropertiesEnum.yearType, codeOf(yearType, YearType::fromInt));
    }

    public void setYearTypeFormula(FormatFormulaFieldDefinition definition)
    {
        setFormattingFormula(DateFieldPropertiesEnum.yearType, definition);
    }

    public void setZeroSeparator(String zeroSeparator)
    {
        setStringPropertyValue(DateFieldPropertiesEnum.zeroSeparator, zeroSeparator);
    }

    public void setZeroSeparatorFormula(FormatFormulaFieldDefinition definition)
    {
        setFormattingFormula(DateFieldPropertiesEnum.zeroSeparator, definition);
    }


    /**
     * The options of a new field: the system's short date, and for a field that shows its own
     * form, month/day/year with a leading zero in the month and the day, a two-digit year, "/"
     * between them and no day of the week (codes as the format formulas name them).
     */
    DateFieldProperties()
    {
        super(DateFieldPropertiesEnum.class);
        setIntPropertyValue(DateFieldPropertiesEnum.windowsDefaultType, 1);
        setIntPropertyValue(DateFieldPropertiesEnum.dateOrder, 2);
        setIntPropertyValue(DateFieldPropertiesEnum.yearType, 0);
        setIntPropertyValue(DateFieldPropertiesEnum.monthType, 1);
        setIntPropertyValue(DateFieldPropertiesEnum.dayType, 1);
        setIntPropertyValue(DateFieldPropertiesEnum.dayOfWeekType, 2);
        setZeroSeparator("");
        setFirstSeparator("/");
        setSecondSeparator("/");
        setThirdSeparator("");
        setDayOfWeekSeparator(", ");
    }

    /**
     * Reads positionally, with no tags, in exactly the order store writes. First come fifteen
     * values: eight enum codes, five separator strings and the two weekday placement codes. Then
     * come a nested block, the formulas and another nested block. If a fromInt call yields null,
     * the setters that use intValue store 0.
     */
    void load(RecordReader reader, ReportDefinition definition) throws ArchiveException
    {
        reader.readRecordHeader(243, 3072, 8001);
        setDateOrder(DateOrder.fromInt(reader.loadEnum()));
        setYearType(YearType.fromInt(reader.loadEnum()));
        setMonthType(MonthType.fromInt(reader.loadEnum()));
        setDayType(DayType.fromInt(reader.loadEnum()));
        setDayOfWeekType(DayOfWeekType.fromInt(reader.loadEnum()));
        setWindowsDefaultType(DateSystemDefaultType.fromInt(reader.loadEnum()));
        setEraType(EraType.fromInt(reader.loadEnum()));
        setCalendarType(CalendarType.fromInt(reader.loadEnum()));
        setZeroSeparator(reader.loadString());
        setFirstSeparator(reader.loadString());
        setSecondSeparator(reader.loadString());
        setThirdSeparator(reader.loadString());
        setDayOfWeekSeparator(reader.loadString());
        setDayOfWeekPosition(DayOfWeekPosition.fromInt(reader.loadEnum()));
        setDayOfWeekEnclosure(DayOfWeekEnclosure.fromInt(reader.loadEnum()));
        reader.readNestedBlock();
        // The option keys are listed in the same order as the values read above and as the
        // storeFormulas call in store; keep all three in step.
        loadFormulas(reader, definition, 14, DateFieldPropertiesEnum.dateOrder, DateFieldPropertiesEnum.yearType, DateFieldPropertiesEnum.monthType, DateFieldPropertiesEnum.dayType, DateFieldPropertiesEnum.dayOfWeekType, DateFieldPropertiesEnum.windowsDefaultType, DateFieldPropertiesEnum.eraType, DateFieldPropertiesEnum.calendarType, DateFieldPropertiesEnum.zeroSeparator, DateFieldPropertiesEnum.firstSeparator, DateFieldPropertiesEnum.secondSeparator, DateFieldPropertiesEnum.thirdSeparator, DateFieldPropertiesEnum.dayOfWeekSeparator, DateFieldPropertiesEnum.dayOfWeekPosition, DateFieldPropertiesEnum.dayOfWeekEnclosure);
        reader.readNestedBlock();
    }

    public void loadWindowsDefaultType(RecordReader reader, ReportDefinition definition) throws ArchiveException
    {
        // A date options record of its own, of which only the system default type and its formula
        // are kept: it says how the field's dates follow the system's default format.
        DateFieldProperties block = new DateFieldProperties();
        // A fresh object with default options takes the whole record, so the reader moves past
        // every value and formula even though only one option is kept. The other options of this
        // object stay as they were.
        block.load(reader, definition);
        setIntPropertyValue(DateFieldPropertiesEnum.windowsDefaultType, block.getIntPropertyValue(DateFieldPropertiesEnum.windowsDefaultType));
        // The formula travels with the value, so a system default type driven by a formula keeps
        // it. The record's formula for that option, set or not, replaces this object's own.
        setWindowsDefaultTypeFormula(block.getFormattingFormula(DateFieldPropertiesEnum.windowsDefaultType));
    }

    public void setCalendarType(CalendarType value)
    {
        // Null is stored as code 0 rather than rejected; every setter below that takes an enum
        // follows the same rule.
        setIntPropertyValue(DateFieldPropertiesEnum.calendarType, value == null ? 0 : value.intValue());
    }

    public void setDateOrder(DateOrder value)
    {
        setIntPropertyValue(DateFieldPropertiesEnum.dateOrder, value == null ? 0 : value.intValue());
    }

    public void setDayOfWeekEnclosure(DayOfWeekEnclosure value)
    {
        setIntPropertyValue(DateFieldPropertiesEnum.dayOfWeekEnclosure, value == null ? 0 : value.intValue());
    }

    public void setDayOfWeekPosition(DayOfWeekPosition value)
    {
        setIntPropertyValue(DateFieldPropertiesEnum.dayOfWeekPosition, value == null ? 0 : value.intValue());
    }

    public void setDayOfWeekType(DayOfWeekType value)
    {
        setIntPropertyValue(DateFieldPropertiesEnum.dayOfWeekType, value == null ? 0 : value.intValue());
    }

    public void setDayType(DayType value)
    {
        setIntPropertyValue(DateFieldPropertiesEnum.dayType, value == null ? 0 : value.intValue());
    }

    public void setEraType(EraType value)
    {
        setIntPropertyValue(DateFieldPropertiesEnum.eraType, value == null ? 0 : value.intValue());
    }

    public void setMonthType(MonthType value)
    {
        setIntPropertyValue(DateFieldPropertiesEnum.monthType, value == null ? 0 : value.intValue());
    }

    public void setWindowsDefaultType(DateSystemDefaultType value)
    {
        setIntPropertyValue(DateFieldPropertiesEnum.windowsDefaultType, value == null ? 0 : value.intValue());
    }

    /**
     * load reads positionally with no field tags, so any change in the order or number of values
     * here must be made in load too.
     */
    void store(ReportArchive archive, ReportDefinition definition) throws SaveLoadException, ArchiveException
    {
        archive.writeRecordHeader(243, 3072, 0);
        archive.storeEnum(getIntPropertyValue(DateFieldPropertiesEnum.dateOrder));
        archive.storeEnum(getIntPropertyValue(DateFieldPropertiesEnum.yearType));
        archive.storeEnum(getIntPropertyValue(DateFieldPropertiesEnum.monthType));
        archive.storeEnum(getIntPropertyValue(DateFieldPropertiesEnum.dayType));
        archive.storeEnum(getIntPropertyValue(DateFieldPropertiesEnum.dayOfWeekType));
        archive.storeEnum(getIntPropertyValue(DateFieldPropertiesEnum.windowsDefaultType));
        archive.storeEnum(getIntPropertyValue(DateFieldPropertiesEnum.eraType));
        archive.storeEnum(getIntPropertyValue(DateFieldPropertiesEnum.calendarType));
        // Each separator takes one string slot in the record whatever its value, and load reads
        // exactly five in this order.
        archive.storeString(stringOrEmpty(DateFieldPropertiesEnum.zeroSeparator));
        archive.storeString(stringOrEmpty(DateFieldPropertiesEnum.firstSeparator));
        archive.storeString(stringOrEmpty(DateFieldPropertiesEnum.secondSeparator));
        archive.storeString(stringOrEmpty(DateFieldPropertiesEnum.thirdSeparator));
        archive.storeString(stringOrEmpty(DateFieldPropertiesEnum.dayOfWeekSeparator));
        archive.storeEnum(getIntPropertyValue(DateFieldPropertiesEnum.dayOfWeekPosition));
        archive.storeEnum(getIntPropertyValue(DateFieldPropertiesEnum.dayOfWeekEnclosure));
        // This marker and the one after the formulas bracket the formula section; load calls
        // readNestedBlock at the same two points.
        archive.writeNestedBlock();
        storeFormulas(archive, definition, DateFieldPropertiesEnum.dateOrder, DateFieldPropertiesEnum.yearType, DateFieldPropertiesEnum.monthType, DateFieldPropertiesEnum.dayType, DateFieldPropertiesEnum.dayOfWeekType, DateFieldPropertiesEnum.windowsDefaultType, DateFieldPropertiesEnum.eraType, DateFieldPropertiesEnum.calendarType, DateFieldPropertiesEnum.zeroSeparator, DateFieldPropertiesEnum.firstSeparator, DateFieldPropertiesEnum.secondSeparator, DateFieldPropertiesEnum.thirdSeparator, DateFieldPropertiesEnum.dayOfWeekSeparator, DateFieldPropertiesEnum.dayOfWeekPosition, DateFieldPropertiesEnum.dayOfWeekEnclosure);
        archive.writeNestedBlock();
    }

    /**
     * Returns a new instance with the constructor's defaults rather than a copy of this object;
     * the copy constructor is the way to copy the options.
     */
    DateFieldProperties newFormatProperties(boolean initDefaults)
    {
        return new DateFieldProperties();
    }
}
