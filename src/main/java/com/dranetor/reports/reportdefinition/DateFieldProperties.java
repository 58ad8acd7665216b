package com.dranetor.reports.reportdefinition;

import com.priterio.sdk.enums.YearType;
import com.torvevia.reports.datainterface.dataset.IRow;
import java.util.Set;
import com.dranetor.reports.common.record.RecordReader;
import com.dranetor.reports.common.record.ReportArchive;

public class DateFieldProperties extends FormatProperties<DateFieldPropertiesEnum>
{
    private boolean formattingFormulas;
    private FormatFormulaFieldDefinition calendarTypeFormula;
    private FormatFormulaFieldDefinition dateOrderFormula;
    private FormatFormulaFieldDefinition dayOfWeekEnclosureFormula;
    private FormatFormulaFieldDefinition dayOfWeekPositionFormula;
    private String dayOfWeekSeparator;
    private FormatFormulaFieldDefinition dayOfWeekSeparatorFormula;
    private FormatFormulaFieldDefinition dayOfWeekTypeFormula;
    private FormatFormulaFieldDefinition dayTypeFormula;
    private FormatFormulaFieldDefinition eraTypeFormula;
    private FieldDefinition fieldDefinitionBeingFormatted;
    private String firstSeparator;
    private FormatFormulaFieldDefinition firstSeparatorFormula;
    private FormatFormulaFieldDefinition monthTypeFormula;
    private ReportObject reportObjectBeingFormatted;
    private String secondSeparator;
    private FormatFormulaFieldDefinition secondSeparatorFormula;
    private String thirdSeparator;
    private FormatFormulaFieldDefinition thirdSeparatorFormula;
    private FormatFormulaFieldDefinition windowsDefaultTypeFormula;
    private YearType yearType;
    private FormatFormulaFieldDefinition yearTypeFormula;
    private String zeroSeparator;
    private FormatFormulaFieldDefinition zeroSeparatorFormula;

    DateFieldProperties(DateFieldProperties dateFieldProperties)
    {
        super((Class<FieldPropertiesEnum>) null);
    }

    void buildDependencyFieldSet(Set<FieldDefinition> set, DependencyFieldSetOptions options)
    {
        // TODO: behaviour
    }

    DateFieldProperties getCurrentDateFieldProperties(IRow row)
    {
        // TODO: behaviour
        return null;
    }

    boolean hasFormattingFormulas()
    {
        return this.formattingFormulas;
    }

    boolean needsEvaluating()
    {
        // TODO: behaviour
        return false;
    }

    void setCalendarTypeFormula(FormatFormulaFieldDefinition definition)
    {
        this.calendarTypeFormula = definition;
    }

    void setDateOrderFormula(FormatFormulaFieldDefinition definition)
    {
        this.dateOrderFormula = definition;
    }

    void setDayOfWeekEnclosureFormula(FormatFormulaFieldDefinition definition)
    {
        this.dayOfWeekEnclosureFormula = definition;
    }

    void setDayOfWeekPositionFormula(FormatFormulaFieldDefinition definition)
    {
        this.dayOfWeekPositionFormula = definition;
    }

    void setDayOfWeekSeparator(String dayOfWeekSeparator)
    {
        this.dayOfWeekSeparator = dayOfWeekSeparator;
    }

    void setDayOfWeekSeparatorFormula(FormatFormulaFieldDefinition definition)
    {
        this.dayOfWeekSeparatorFormula = definition;
    }

    void setDayOfWeekTypeFormula(FormatFormulaFieldDefinition definition)
    {
        this.dayOfWeekTypeFormula = definition;
    }

    void setDayTypeFormula(FormatFormulaFieldDefinition definition)
    {
        this.dayTypeFormula = definition;
    }

    void setEraTypeFormula(FormatFormulaFieldDefinition definition)
    {
        this.eraTypeFormula = definition;
    }

    void setFieldDefinitionBeingFormatted(FieldDefinition definition)
    {
        this.fieldDefinitionBeingFormatted = definition;
    }

    void setFirstSeparator(String firstSeparator)
    {
        this.firstSeparator = firstSeparator;
    }

    void setFirstSeparatorFormula(FormatFormulaFieldDefinition definition)
    {
        this.firstSeparatorFormula = definition;
    }

    void setMonthTypeFormula(FormatFormulaFieldDefinition definition)
    {
        this.monthTypeFormula = definition;
    }

    void setReportObjectBeingFormatted(ReportObject reportObject)
    {
        this.reportObjectBeingFormatted = reportObject;
    }

    void setSecondSeparator(String secondSeparator)
    {
        this.secondSeparator = secondSeparator;
    }

    void setSecondSeparatorFormula(FormatFormulaFieldDefinition definition)
    {
        this.secondSeparatorFormula = definition;
    }

    void setThirdSeparator(String thirdSeparator)
    {
        this.thirdSeparator = thirdSeparator;
    }

    void setThirdSeparatorFormula(FormatFormulaFieldDefinition definition)
    {
        this.thirdSeparatorFormula = definition;
    }

    void setWindowsDefaultTypeFormula(FormatFormulaFieldDefinition definition)
    {
        this.windowsDefaultTypeFormula = definition;
    }

    public void setYearType(YearType yearType)
    {
        this.yearType = yearType;
    }

    void setYearTypeFormula(FormatFormulaFieldDefinition definition)
    {
        this.yearTypeFormula = definition;
    }

    void setZeroSeparator(String zeroSeparator)
    {
        this.zeroSeparator = zeroSeparator;
    }

    void setZeroSeparatorFormula(FormatFormulaFieldDefinition definition)
    {
        this.zeroSeparatorFormula = definition;
    }

    private Object calendarType;
    private Object dateOrder;
    private Object dayOfWeekEnclosure;
    private Object dayOfWeekPosition;
    private Object dayOfWeekType;
    private Object dayType;
    private Object eraType;
    private Object monthType;
    private Object windowsDefaultType;

    DateFieldProperties()
    {
    }

    void load(RecordReader reader, ReportDefinition definition)
    {
        // TODO: behaviour
    }

    void loadWindowsDefaultType(RecordReader reader, ReportDefinition definition)
    {
        // TODO: behaviour
    }

    void setCalendarType(Object value)
    {
        this.calendarType = value;
    }

    void setDateOrder(Object value)
    {
        this.dateOrder = value;
    }

    void setDayOfWeekEnclosure(Object value)
    {
        this.dayOfWeekEnclosure = value;
    }

    void setDayOfWeekPosition(Object value)
    {
        this.dayOfWeekPosition = value;
    }

    void setDayOfWeekType(Object value)
    {
        this.dayOfWeekType = value;
    }

    void setDayType(Object value)
    {
        this.dayType = value;
    }

    void setEraType(Object value)
    {
        this.eraType = value;
    }

    void setMonthType(Object value)
    {
        this.monthType = value;
    }

    void setWindowsDefaultType(Object value)
    {
        this.windowsDefaultType = value;
    }

    void store(ReportArchive archive, ReportDefinition definition)
    {
        // TODO: behaviour
    }
}
