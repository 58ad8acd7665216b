package com.dranetor.reports.reportdefinition;

import com.torvevia.reports.datainterface.dataset.IRow;
import java.util.Set;
import com.dranetor.reports.common.record.RecordReader;
import com.dranetor.reports.common.record.ReportArchive;

public class DateTimeFieldProperties extends FormatProperties<DateTimeFieldPropertiesEnum>
{
    private boolean formattingFormulas;
    private FormatFormulaFieldDefinition dateTimeOrderFormula;
    private FieldDefinition fieldDefinitionBeingFormatted;
    private ReportObject reportObjectBeingFormatted;
    private String separator;
    private FormatFormulaFieldDefinition separatorFormula;

    DateTimeFieldProperties(DateTimeFieldProperties dateTimeFieldProperties)
    {
        super((Class<FieldPropertiesEnum>) null);
    }

    void buildDependencyFieldSet(Set<FieldDefinition> set, DependencyFieldSetOptions options)
    {
        // TODO: behaviour
    }

    DateTimeFieldProperties getCurrentDateTimeFieldProperties(IRow row)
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

    void setDateTimeOrderFormula(FormatFormulaFieldDefinition definition)
    {
        this.dateTimeOrderFormula = definition;
    }

    void setFieldDefinitionBeingFormatted(FieldDefinition definition)
    {
        this.fieldDefinitionBeingFormatted = definition;
    }

    void setReportObjectBeingFormatted(ReportObject reportObject)
    {
        this.reportObjectBeingFormatted = reportObject;
    }

    void setSeparator(String szDateTimeSep)
    {
        this.separator = szDateTimeSep;
    }

    void setSeparatorFormula(FormatFormulaFieldDefinition definition)
    {
        this.separatorFormula = definition;
    }

    private Object dateTimeOrder;

    DateTimeFieldProperties()
    {
    }

    void load(RecordReader reader, ReportDefinition definition)
    {
        // TODO: behaviour
    }

    void setDateTimeOrder(Object value)
    {
        this.dateTimeOrder = value;
    }

    void store(ReportArchive archive, ReportDefinition definition)
    {
        // TODO: behaviour
    }
}
