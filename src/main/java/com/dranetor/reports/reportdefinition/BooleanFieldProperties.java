package com.dranetor.reports.reportdefinition;

import com.dranetor.reports.common.FieldFetchException;
import com.torvevia.reports.datainterface.dataset.IRow;
import java.util.Set;
import com.dranetor.reports.common.record.RecordReader;
import com.dranetor.reports.common.record.ReportArchive;

public class BooleanFieldProperties extends FormatProperties<BooleanFieldPropertiesEnum>
{
    BooleanFieldProperties(BooleanFieldProperties booleanFieldProperties)
    {
        this();
        copyFormatProperties(booleanFieldProperties);
    }

    public BooleanFieldProperties getCurrentBooleanFieldProperties(IRow row) throws FieldFetchException
    {
        return (BooleanFieldProperties)getCurrentFormatProperties(row);
    }

    public void setOutputTypeFormula(FormatFormulaFieldDefinition bda)
    {
        setFormattingFormula(BooleanFieldPropertiesEnum.outputType, bda);
    }

    Object outputType;

    BooleanFieldProperties()
    {
        super(BooleanFieldPropertiesEnum.class);
    }

    void load(RecordReader reader, ReportDefinition definition)
    {
        // TODO: behaviour
    }

    public void setOutputType(Object value)
    {
        this.outputType = value;
    }

    void store(ReportArchive archive, ReportDefinition definition)
    {
        // TODO: behaviour
    }

    BooleanFieldProperties newFormatProperties(boolean initDefaults)
    {
        return new BooleanFieldProperties();
    }
}
