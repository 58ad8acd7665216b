package com.dranetor.reports.reportdefinition;

import com.dranetor.reports.common.FieldFetchException;
import com.torvevia.reports.datainterface.dataset.IRow;
import java.util.Set;
import com.dranetor.reports.common.record.RecordReader;
import com.dranetor.reports.common.record.ReportArchive;

public class TimeFieldProperties extends FormatProperties<TimeFieldPropertiesEnum>
{
    FormatFormulaFieldDefinition aMPMTypeFormula;
    String aMString;
    FormatFormulaFieldDefinition aMStringFormula;
    String pMString;
    FormatFormulaFieldDefinition pMStringFormula;

    TimeFieldProperties(TimeFieldProperties timeFieldProperties)
    {
        this();
        copyFormatProperties(timeFieldProperties);
    }

    public TimeFieldProperties getCurrentTimeFieldProperties(IRow row) throws FieldFetchException
    {
        return (TimeFieldProperties)getCurrentFormatProperties(row);
    }

    public void setAMPMTypeFormula(FormatFormulaFieldDefinition definition)
    {
        this.aMPMTypeFormula = definition;
    }

    public void setAMString(String szAMString)
    {
        this.aMString = szAMString;
    }

    public void setAMStringFormula(FormatFormulaFieldDefinition definition)
    {
        this.aMStringFormula = definition;
    }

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
        this.pMString = szPMString;
    }

    public void setPMStringFormula(FormatFormulaFieldDefinition definition)
    {
        this.pMStringFormula = definition;
    }

    public void setSecondTypeFormula(FormatFormulaFieldDefinition definition)
    {
        setFormattingFormula(TimeFieldPropertiesEnum.secondType, definition);
    }

    public void setTimeBaseFormula(FormatFormulaFieldDefinition definition)
    {
        setFormattingFormula(TimeFieldPropertiesEnum.timeBase, definition);
    }

    Object aMPMType;
    Object hourType;
    Object minuteType;
    Object secondType;
    Object timeBase;

    TimeFieldProperties()
    {
        super(TimeFieldPropertiesEnum.class);
    }

    void load(RecordReader reader, ReportDefinition definition)
    {
        // TODO: behaviour
    }

    public void setAMPMType(Object value)
    {
        this.aMPMType = value;
    }

    public void setHourType(Object value)
    {
        this.hourType = value;
    }

    public void setMinuteType(Object value)
    {
        this.minuteType = value;
    }

    public void setSecondType(Object value)
    {
        this.secondType = value;
    }

    public void setTimeBase(Object value)
    {
        this.timeBase = value;
    }

    void store(ReportArchive archive, ReportDefinition definition)
    {
        // TODO: behaviour
    }

    TimeFieldProperties newFormatProperties(boolean initDefaults)
    {
        return new TimeFieldProperties();
    }
}
