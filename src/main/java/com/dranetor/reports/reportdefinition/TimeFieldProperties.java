package com.dranetor.reports.reportdefinition;

import com.torvevia.reports.datainterface.dataset.IRow;
import java.util.Set;
import com.dranetor.reports.common.record.RecordReader;
import com.dranetor.reports.common.record.ReportArchive;

public class TimeFieldProperties extends FormatProperties<TimeFieldPropertiesEnum>
{
    private boolean formattingFormulas;
    private FormatFormulaFieldDefinition aMPMTypeFormula;
    private String aMString;
    private FormatFormulaFieldDefinition aMStringFormula;
    private FieldDefinition fieldDefinitionBeingFormatted;
    private String hourMinuteSeparator;
    private FormatFormulaFieldDefinition hourMinuteSeparatorFormula;
    private FormatFormulaFieldDefinition hourTypeFormula;
    private String minuteSecondSeparator;
    private FormatFormulaFieldDefinition minuteSecondSeparatorFormula;
    private FormatFormulaFieldDefinition minuteTypeFormula;
    private String pMString;
    private FormatFormulaFieldDefinition pMStringFormula;
    private ReportObject reportObjectBeingFormatted;
    private FormatFormulaFieldDefinition secondTypeFormula;
    private FormatFormulaFieldDefinition timeBaseFormula;

    TimeFieldProperties(TimeFieldProperties timeFieldProperties)
    {
        super((Class<FieldPropertiesEnum>) null);
    }

    void buildDependencyFieldSet(Set<FieldDefinition> set, DependencyFieldSetOptions options)
    {
        // TODO: behaviour
    }

    TimeFieldProperties getCurrentTimeFieldProperties(IRow row)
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

    void setAMPMTypeFormula(FormatFormulaFieldDefinition definition)
    {
        this.aMPMTypeFormula = definition;
    }

    void setAMString(String szAMString)
    {
        this.aMString = szAMString;
    }

    void setAMStringFormula(FormatFormulaFieldDefinition definition)
    {
        this.aMStringFormula = definition;
    }

    void setFieldDefinitionBeingFormatted(FieldDefinition definition)
    {
        this.fieldDefinitionBeingFormatted = definition;
    }

    void setHourMinuteSeparator(String szHourMinuteStr)
    {
        this.hourMinuteSeparator = szHourMinuteStr;
    }

    void setHourMinuteSeparatorFormula(FormatFormulaFieldDefinition definition)
    {
        this.hourMinuteSeparatorFormula = definition;
    }

    void setHourTypeFormula(FormatFormulaFieldDefinition definition)
    {
        this.hourTypeFormula = definition;
    }

    void setMinuteSecondSeparator(String szMinuteSecondStr)
    {
        this.minuteSecondSeparator = szMinuteSecondStr;
    }

    void setMinuteSecondSeparatorFormula(FormatFormulaFieldDefinition definition)
    {
        this.minuteSecondSeparatorFormula = definition;
    }

    void setMinuteTypeFormula(FormatFormulaFieldDefinition definition)
    {
        this.minuteTypeFormula = definition;
    }

    void setPMString(String szPMString)
    {
        this.pMString = szPMString;
    }

    void setPMStringFormula(FormatFormulaFieldDefinition definition)
    {
        this.pMStringFormula = definition;
    }

    void setReportObjectBeingFormatted(ReportObject reportObject)
    {
        this.reportObjectBeingFormatted = reportObject;
    }

    void setSecondTypeFormula(FormatFormulaFieldDefinition definition)
    {
        this.secondTypeFormula = definition;
    }

    void setTimeBaseFormula(FormatFormulaFieldDefinition definition)
    {
        this.timeBaseFormula = definition;
    }

    private Object aMPMType;
    private Object hourType;
    private Object minuteType;
    private Object secondType;
    private Object timeBase;

    TimeFieldProperties()
    {
    }

    void load(RecordReader reader, ReportDefinition definition)
    {
        // TODO: behaviour
    }

    void setAMPMType(Object value)
    {
        this.aMPMType = value;
    }

    void setHourType(Object value)
    {
        this.hourType = value;
    }

    void setMinuteType(Object value)
    {
        this.minuteType = value;
    }

    void setSecondType(Object value)
    {
        this.secondType = value;
    }

    void setTimeBase(Object value)
    {
        this.timeBase = value;
    }

    void store(ReportArchive archive, ReportDefinition definition)
    {
        // TODO: behaviour
    }
}
