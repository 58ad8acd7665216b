package com.dranetor.reports.reportdefinition;

import com.torvevia.reports.datainterface.dataset.IRow;
import java.util.Set;
import com.dranetor.reports.common.record.RecordReader;
import com.dranetor.reports.common.record.ReportArchive;

public class BooleanFieldProperties extends FormatProperties<BooleanFieldPropertiesEnum>
{
    private boolean formattingFormulas;
    private FieldDefinition fieldDefinitionBeingFormatted;
    private FormatFormulaFieldDefinition outputTypeFormula;
    private ReportObject reportObjectBeingFormatted;

    BooleanFieldProperties(BooleanFieldProperties booleanFieldProperties)
    {
        super((Class<FieldPropertiesEnum>) null);
    }

    void buildDependencyFieldSet(Set<FieldDefinition> set, DependencyFieldSetOptions options)
    {
        // TODO: behaviour
    }

    BooleanFieldProperties getCurrentBooleanFieldProperties(IRow row)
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

    void setFieldDefinitionBeingFormatted(FieldDefinition definition)
    {
        this.fieldDefinitionBeingFormatted = definition;
    }

    void setOutputTypeFormula(FormatFormulaFieldDefinition bda)
    {
        this.outputTypeFormula = bda;
    }

    void setReportObjectBeingFormatted(ReportObject reportObject)
    {
        this.reportObjectBeingFormatted = reportObject;
    }

    private Object outputType;

    BooleanFieldProperties()
    {
    }

    void load(RecordReader reader, ReportDefinition definition)
    {
        // TODO: behaviour
    }

    void setOutputType(Object value)
    {
        this.outputType = value;
    }

    void store(ReportArchive archive, ReportDefinition definition)
    {
        // TODO: behaviour
    }
}
