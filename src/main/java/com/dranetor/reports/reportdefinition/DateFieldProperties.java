package com.dranetor.reports.reportdefinition;

import com.dranetor.reports.common.FieldFetchException;
import com.priterio.sdk.enums.YearType;
import com.torvevia.reports.datainterface.dataset.IRow;
import java.util.Set;
import com.dranetor.reports.common.record.RecordReader;
import com.dranetor.reports.common.record.ReportArchive;

public class DateFieldProperties extends FormatProperties<DateFieldPropertiesEnum>
{
    YearType yearType;

    DateFieldProperties(DateFieldProperties dateFieldProperties)
    {
        this();
        copyFormatProperties(dateFieldProperties);
    }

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

    public void setYearType(YearType yearType)
    {
        this.yearType = yearType;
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

    Object calendarType;
    Object dateOrder;
    Object dayOfWeekEnclosure;
    Object dayOfWeekPosition;
    Object dayOfWeekType;
    Object dayType;
    Object eraType;
    Object monthType;
    Object windowsDefaultType;

    DateFieldProperties()
    {
        super(DateFieldPropertiesEnum.class);
    }

    void load(RecordReader reader, ReportDefinition definition)
    {
        // TODO: behaviour
    }

    public void loadWindowsDefaultType(RecordReader reader, ReportDefinition definition)
    {
        // TODO: behaviour
    }

    public void setCalendarType(Object value)
    {
        this.calendarType = value;
    }

    public void setDateOrder(Object value)
    {
        this.dateOrder = value;
    }

    public void setDayOfWeekEnclosure(Object value)
    {
        this.dayOfWeekEnclosure = value;
    }

    public void setDayOfWeekPosition(Object value)
    {
        this.dayOfWeekPosition = value;
    }

    public void setDayOfWeekType(Object value)
    {
        this.dayOfWeekType = value;
    }

    public void setDayType(Object value)
    {
        this.dayType = value;
    }

    public void setEraType(Object value)
    {
        this.eraType = value;
    }

    public void setMonthType(Object value)
    {
        this.monthType = value;
    }

    public void setWindowsDefaultType(Object value)
    {
        this.windowsDefaultType = value;
    }

    void store(ReportArchive archive, ReportDefinition definition)
    {
        // TODO: behaviour
    }

    DateFieldProperties newFormatProperties(boolean initDefaults)
    {
        return new DateFieldProperties();
    }
}
